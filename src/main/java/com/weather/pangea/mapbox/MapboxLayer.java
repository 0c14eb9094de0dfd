/*
 * Acts as a placeholder node in the LayerGroup tree, named by the id of a layer that already
 * exists in the Mapbox style, so other nodes can be placed above or below it. It adds nothing to
 * the style itself: addToMap only records the style and checks that the id is present. It
 * implements the Pangea Layer interface with empty lifecycle methods, a NoOpRenderer and a
 * permanently loaded state.
 */
package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.render.NoOpRenderer;
import com.weather.pangea.render.Renderer;

import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * This is a class that has a position in the map for a layer, but doesn't do anything with the map itself.
 * The id can be used as a marker to move layers around in the ordering of the map.
 *
 */
public class MapboxLayer extends LayerGroupNode implements Layer {
    private static final String TAG = "MapboxLayer";

    private final String id;
    private final Renderer renderer = new NoOpRenderer();

    public MapboxLayer(final String id) {
        this.id = Preconditions.checkNotNull(id, "id cannot be null");
    }

    @Override
    void addToMap(final Style mapboxStyle, @Nullable final String belowId) throws IllegalStateException {
        super.addToMap(mapboxStyle, belowId);

        // The lookup only decides whether to log an error; the missing layer is neither created
        // nor added.
        final com.mapbox.mapboxsdk.style.layers.Layer layer = mapboxStyle.getLayer(id);

        if (layer == null) {
            LogUtil.e(TAG,
                    "Unable to find layer %s in map, layers below this MapboxLayer will show up at the top of the map",
                    id);
        }
    }

    @Override
    public void destroy() {

    }

    @CheckForNull
    @Override
    public Long getCurrentTime() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<String> getIds() {
        return Collections.singletonList(id);
    }

    @Override
    public LayerLoadingState getLoadingState() {
        return LayerLoadingState.LOADED;
    }

    @CheckForNull
    @Override
    LayerGroupNode getLowestItem() {
        return this;
    }

    @Override
    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * Visibility is not managed here, so the visible flag and the real Mapbox layer stay
     * unchanged.
     */
    @Override
    public void hide() {

    }

    @Override
    public void initialize(final PangeaConfig pangeaConfig) {

    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void register() {

    }

    @Override
    boolean removeFromMap() {
        // Only clears the stored style so addToMap can be called again without an
        // IllegalStateException; the Mapbox layer with this id stays in the style.
        mapboxStyle = null;
        return true;
    }

    @Override
    public void resume() {

    }

    @Override
    public void retryFailed() {

    }

    @Override
    public void show() {

    }

    @Override
    public void trimCacheWithPolicy(final CleanupPolicy cleanupPolicy) {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void update() {

    }
}
