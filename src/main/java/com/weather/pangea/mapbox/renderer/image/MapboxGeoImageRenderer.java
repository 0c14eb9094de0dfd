/*
 * Draws a collection of GeoImages on a Mapbox map, giving each image its own image source and
 * raster layer, with the layers kept in one LayerGroup. Nothing reaches the map until initialize
 * registers the renderer on the event bus and a MapboxStatusEvent supplies a map and style. A
 * non-null style builds layers for the stored images, and a null style drops all layer state.
 * setImages stores the new list and, while a style is present, removes sources of images no longer
 * listed, keeps the LayerData of images still listed and re-adds the group children in list order.
 * Zoom and opacity values are stored in fields and pushed to every existing layer, and touch
 * queries go to MapboxGeoImageFinder with the stored list.
 */
package com.weather.pangea.mapbox.renderer.image;

import android.graphics.RectF;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.MapboxStatusEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupHolder;
import com.weather.pangea.mapbox.LayerGroupItem;
import com.weather.pangea.mapbox.internal.SourceFactory;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.image.GeoImageRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * {@link GeoImageRenderer} that uses Mapbox SDK.
 *
 */
public class MapboxGeoImageRenderer implements GeoImageRenderer, LayerGroupHolder {
// ---------- Private class
    /**
     * Simple class to hold the state for a single layer.
     */
    private final class LayerData {
        final GeoImage image;
        final String sourceId;
        final LayerGroupItem groupItem;

        /**
         * Adds the image source to the style at once, but the layer is only wrapped in a group
         * item here; it joins the group in addCurrentImages. The renderer's current zoom range and
         * opacity are read, so a new layer matches the earlier setter calls.
         */
        LayerData(GeoImage image, Style style) {
            this.image = image;
            // A random id per image, kept so that destroy and setImages can later remove this
            // exact source.
            sourceId = UUID.randomUUID().toString();

            style.addSource(sourceFactory.createImageSource(sourceId, image));

            Layer layer = layerFactory.createRasterLayer(sourceId);
            layer.setMinZoom(minimumZoom);
            layer.setMaxZoom(maximumZoom);
            groupItem = new LayerGroupItem(layer);
            updateOpacity();
        }

        void updateOpacity() {
            // The effective raster opacity is the image opacity times the renderer opacity, e.g.
            // 0.8 × 0.5 gives 0.4.
            groupItem.getLayer().setProperties(PropertyFactory.rasterOpacity(image.getOpacity() * opacity));
        }
    }

// ---------- Private fields
    private final LayerGroup layerGroup;
    private final SourceFactory sourceFactory;
    private final LayerFactory layerFactory;
    /**
     * Keyed by GeoImage equality, so an image equal to one already mapped reuses its source and
     * layer instead of getting new ones.
     */
    private final Map<GeoImage, LayerData> layerDataMap = new HashMap<>();
    /**
     * Keeps the order of the last setImages call; this order sets the layer order, and the finder
     * checks it from the end, treating the last image as topmost.
     */
    private final Collection<GeoImage> images = new ArrayList<>();
    private int minimumZoom;
    /**
     * Starts at Integer.MAX_VALUE, so layers have no practical upper zoom limit until
     * setMaximumZoom is called.
     */
    private int maximumZoom = Integer.MAX_VALUE;
    private float opacity = 1.0f;

    @Nullable
    private EventBus eventBus;
    /**
     * Stays null until the first status event, and until then the touch queries return nothing.
     */
    private MapboxMap mapboxMap;
    @Nullable
    private Style style;


// ---------- Constructors ----------

    /**
     * Creates a renderer with default layer group and factories.
     */
    public MapboxGeoImageRenderer() {
        this(new LayerGroup(), new SourceFactory(), new LayerFactory());
    }

    MapboxGeoImageRenderer(LayerGroup layerGroup, SourceFactory sourceFactory, LayerFactory layerFactory) {
        this.layerGroup = layerGroup;
        this.sourceFactory = sourceFactory;
        this.layerFactory = layerFactory;
    }

// ---------- Public methods ----------

    @Override
    public void destroy() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // Group children are cleared before the sources are removed, the same order that setImages
        // uses.
        layerGroup.clearChildren();
        for (LayerData layerData : layerDataMap.values()) {
            style.removeSource(layerData.sourceId);
        }
    }

    @CheckForNull
    @Override
    public GeoImage getGeoImageTouchedAt(RectF touchedSquare, float minOpacity) {
        return mapboxMap == null ? null : MapboxGeoImageFinder.getGeoImageTouchedAt(mapboxMap, images, touchedSquare, minOpacity);
    }

    @Override
    public List<GeoImage> getGeoImagesAt(RectF touchedSquare, float minOpacity) {
        return mapboxMap == null ? Collections.emptyList() : MapboxGeoImageFinder.getGeoImagesAtRectF(mapboxMap, images, touchedSquare, minOpacity);
    }

    @Override
    public LayerGroup getLayerGroup() {
        return layerGroup;
    }

    int getMaximumZoom() {
        return maximumZoom;
    }

    int getMinimumZoom() {
        return minimumZoom;
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void hide() {
        layerGroup.hide();
    }

    /**
     * Initializes the renderer by registering it to the event bus.
     *
     * @param pangeaConfig configuration of Pangea containing a shared event bus
     */
    @Override
    public void initialize(PangeaConfig pangeaConfig) {
        this.eventBus = pangeaConfig.getEventBus();
        // EventBus delivers an already posted sticky MapboxStatusEvent during register, so
        // onMapStatus may run before this method returns.
        this.eventBus.register(this);
    }

    @Override
    public boolean isVisible() {
        return layerGroup.isVisible();
    }

    /**
     * Invoked via event bus when Mapbox map reference and style are available.
     *
     * @param event event containing current map and style references
     */
    @Subscribe(sticky = true)
    public void onMapStatus(MapboxStatusEvent event) {
        mapboxMap = event.getMapboxMap();
        style = event.getStyle();
        // A null style discards every LayerData, so the next non-null style builds fresh sources
        // and layers through addCurrentImages.
        if (style == null) {
            layerGroup.invalidate();
            layerDataMap.clear();
        } else {
            addCurrentImages(style);
        }
    }

    @Override
    public void setImages(Collection<? extends GeoImage> geoImages) {
        images.clear();
        images.addAll(geoImages);
        // With no style, only the list is stored, and its layers are built when onMapStatus later
        // gets a style.
        if (style != null) {
            // Remove any layers/sources that are no longer present
            // Clear the children for preserving the layer order
            layerGroup.clearChildren();
            // An explicit iterator lets entries be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<GeoImage, LayerData>> iterator = layerDataMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<GeoImage, LayerData> entry = iterator.next();
                // Example: with images A and B shown, setImages(B, C) removes A's source, keeps
                // B's LayerData and creates C's, so the group becomes B, C.
                if (!geoImages.contains(entry.getKey())) {
                    style.removeSource(entry.getValue().sourceId);
                    iterator.remove();
                }
            }

            addCurrentImages(style);
        }
    }

    @Override
    public void setMaximumZoom(int zoom) {
        this.maximumZoom = zoom;
        // The new value is stored for layers created later and is also applied to every existing
        // layer.
        for (LayerData layerData : layerDataMap.values()) {
            layerData.groupItem.getLayer().setMaxZoom(zoom);
        }
    }

    @Override
    public void setMinimumZoom(int zoom) {
        this.minimumZoom = zoom;
        for (LayerData layerData : layerDataMap.values()) {
            layerData.groupItem.getLayer().setMinZoom(zoom);
        }
    }

    @Override
    public void setOpacity(float componentOpacity) {
        // Checked before any state changes, so a value such as 1.5 leaves the stored opacity and
        // the layers as they were.
        Preconditions.checkArgument(componentOpacity >= 0.0 && componentOpacity <= 1.0, "opacity must be in range [0.0, 1.0], was %s", componentOpacity);
        this.opacity = componentOpacity;

        for (LayerData layerData : layerDataMap.values()) {
            layerData.updateOpacity();
        }
    }

    @Override
    public void show() {
        layerGroup.show();

    }

    @Override
    public void update(LatLngBounds viewPort, int zoom) {
        // No-op. GeoImages never change their position, except to add new ones.
    }

// ---------- Non-public methods ----------
    // add registered images to layer group and their sources to the style
    private void addCurrentImages(Style style) {
        // Because callers clear the group first, the layers are added back in the order of the
        // images list.
        for (GeoImage geoImage : images) {
            LayerData layerData = layerDataMap.get(geoImage);
            if (layerData == null) {
                layerData = new LayerData(geoImage, style);
                layerDataMap.put(geoImage, layerData);
            }
            layerGroup.add(layerData.groupItem);
        }
    }
}
