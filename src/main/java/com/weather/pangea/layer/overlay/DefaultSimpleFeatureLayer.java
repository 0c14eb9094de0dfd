/*
 * Layer that shows features handed to it by forwarding nearly every call to the FeatureHandler
 * taken from its builder. Adding, setting, removing and clearing features, lookups by bounds or
 * touch rectangle, restyling and restarting all go to that one handler, and the layer passes
 * itself along when features are added or set. Camera changes feed the new screen bounds to the
 * handler before the base layer handles the event.
 */
package com.weather.pangea.layer.overlay;

import android.graphics.RectF;

import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.overlay.OverlayRenderer;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Default Layer for displaying simple features.
 */
public class DefaultSimpleFeatureLayer extends AbstractLayer<OverlayRenderer> implements SimpleFeatureLayer {

    private final FeatureHandler featureHandler;

    /* package */ DefaultSimpleFeatureLayer(DefaultSimpleFeatureLayerBuilder builder) {
        super(builder);
        // The handler comes from the builder, stays for the layer's lifetime and is destroyed
        // together with the layer.
        featureHandler = builder.getFeatureHandler();
    }

    @Override
    public void addAllFeatures(final Iterable<Feature> features) {
        featureHandler.addAllFeatures(features, this);
    }

    @Override
    public void clearFeatures() {
        featureHandler.clearFeatures();
    }

    @Override
    public void destroy() {
        // The handler is torn down before the base layer's own destroy runs.
        featureHandler.destroy();
        super.destroy();
    }

    @Override
    public Collection<Feature> findFeaturesAt(LatLngBounds bounds) {
        return featureHandler.findFeaturesAt(bounds);
    }

    @Override
    @CheckForNull
    public Overlay findOverlayTouchedAt(RectF rectfPx) {
        return featureHandler.findOverlayTouchedAt(rectfPx);
    }

    @Override
    public List<Overlay> findOverlaysAt(RectF rectfPx) {
        return featureHandler.findOverlaysAt(rectfPx);
    }

    protected Iterable<Feature> getAllFeatures() {
        return featureHandler.getFeatures();
    }

    @Override
    public Collection<Feature> getFeatures() {
        return featureHandler.getFeatures();
    }

    /**
     * Sticky subscription on the main thread, so a newly registered layer receives the most recent
     * camera event at once and the handler is updated on the UI thread.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraChanged(final CameraChangedEvent event) {
        final ScreenBounds screenBounds = event.getScreenBounds();
        featureHandler.updateScreenBounds(screenBounds);
        super.onCameraChanged(event);
    }

    @Override
    public void removeAllFeatures(final Iterable<Feature> features) {
        featureHandler.removeAllFeatures(features);
    }

    @Override
    public void rerender() {
        featureHandler.rerender();
    }

    @Override
    public void restyle() {
        // restyle and updateOverlays both pass the full feature set, the first to restyleFeatures
        // and the second to restartFeatures.
        featureHandler.restyleFeatures(getAllFeatures());
    }

    @Override
    public void setFeatures(final Iterable<Feature> features) {
        featureHandler.setFeatures(features, this);
    }

    @Override
    public void update() {
        // Bypasses the handler and asks the renderer to process its pending updates.
        renderer.processUpdates();
    }

    @Override
    public void updateOverlays() {
        featureHandler.restartFeatures(getAllFeatures());
    }
}
