/*
 * A feature layer whose features come from an observable source, subscribed while the layer is
 * resumed and disposed on pause and destroy. Each emitted collection replaces the layer's features
 * in the feature handler, which also answers lookups, styling and rendering requests, so the layer
 * mostly delegates to it. Camera changes push new screen bounds to the handler before the base
 * class handles the event. A source error is logged and ends that subscription until the next
 * resume.
 */
package com.weather.pangea.layer.overlay;

import android.graphics.RectF;

import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.overlay.OverlayRenderer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Streams (asynchronously) features from a subscribed {@link Observable} source. No sort/sectioning of any kind.
 *
 */
public class StreamingFeatureLayer extends AbstractLayer<OverlayRenderer> implements FeatureLayer {

    private static final String TAG = "StreamingFeatureLayer";
    private final FeatureHandler featureHandler;
    private final Observable<? extends Collection<? extends Feature>> featureSource;
    /**
     * Starts disposed so pause, destroy or resume can dispose it before any subscription exists.
     */
    private Disposable sourceDisposable = Disposables.disposed();

    StreamingFeatureLayer(DefaultStreamingFeatureLayerBuilder builder) {
        super(builder);
        this.featureSource = builder.getFeatureSource();
        this.featureHandler = builder.getFeatureHandler();
    }

    private Iterable<Feature> getAllFeatures() {
        return featureHandler.getFeatures();
    }

    @Override
    public void destroy() {
        // Stops the source first so it no longer feeds the handler, then destroys the handler and
        // the base layer.
        sourceDisposable.dispose();
        featureHandler.destroy();
        super.destroy();
    }

    @Override
    public Collection<Feature> findFeaturesAt(LatLngBounds coordinateBounds) {
        return featureHandler.findFeaturesAt(coordinateBounds);
    }

    @Override
    public @CheckForNull Overlay findOverlayTouchedAt(RectF area) {
        return featureHandler.findOverlayTouchedAt(area);
    }

    @Override
    public List<Overlay> findOverlaysAt(RectF area) {
        return featureHandler.findOverlaysAt(area);
    }

    @Override
    public Collection<Feature> getFeatures() {
        return featureHandler.getFeatures();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraChanged(CameraChangedEvent ev) {
        // The handler gets the new screen bounds before the base class processes the same event.
        featureHandler.updateScreenBounds(ev.getScreenBounds());
        super.onCameraChanged(ev);
    }

    @Override
    public void pause() {
        sourceDisposable.dispose();
        super.pause();
    }

    @Override
    public void rerender() {
        featureHandler.rerender();
    }

    @Override
    public void restyle() {
        featureHandler.restyleFeatures(getAllFeatures());
    }

    @Override
    public void resume() {
        super.resume();
        // Disposing first keeps a second resume without a pause from leaving two subscriptions
        // open.
        sourceDisposable.dispose();
        sourceDisposable = featureSource.subscribe(
                features -> featureHandler.setFeatures(features, this),
                throwable -> LogUtil.w(TAG, "Feature source failed", throwable));
    }

    @Override
    public void update() {
        renderer.processUpdates();
    }

    @Override
    public void updateOverlays() {
        featureHandler.restartFeatures(getAllFeatures());
    }
}
