/*
 * Feeds a map layer's image renderer from any caller-supplied Observable of image collections: the
 * source, click flag and opacity threshold are read from the builder once at construction. resume
 * subscribes to the source, and each emitted collection is handed to the renderer's setImages.
 * pause and destroy dispose that subscription. The two lookup methods answer touch queries against
 * the renderer, with the opacity threshold passed through.
 */
package com.weather.pangea.layer.image;

import android.graphics.RectF;

import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.image.GeoImageRenderer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * A {@link StreamingGeoImageLayer} accepts images from any {@link Observable}.  It subscribes to the
 * source when resumed and stops observing it when paused or destroyed.
 */
public class StreamingGeoImageLayer extends AbstractLayer<GeoImageRenderer> implements GeoImageLayer {

    private final Observable<? extends Collection<? extends GeoImage>> geoImageSource;
    private final boolean clickable;
    private final float opacityThreshold;
    /**
     * Starts out already disposed, so pause or destroy before the first resume have nothing to
     * cancel.
     */
    private Disposable sourceDisposable = Disposables.disposed();

    protected StreamingGeoImageLayer(DefaultStreamingGeoImageLayerBuilder builder) {
        super(builder);
        geoImageSource = builder.getGeoImagesSource();
        clickable = builder.isClickable();
        opacityThreshold = builder.getOpacityThreshold();
    }

    @Override
    public void destroy() {
        sourceDisposable.dispose();
        super.destroy();
    }

    @Override
    @CheckForNull
    public GeoImage findGeoImageTouchedAt(RectF area) {
        // Returns null when the layer was built non-clickable or the renderer is hidden;
        // findGeoImagesAt checks only visibility.
        return clickable && renderer.isVisible() ? renderer.getGeoImageTouchedAt(area, opacityThreshold) : null;
    }

    @Override
    public List<GeoImage> findGeoImagesAt(RectF area) {
        return renderer.isVisible() ? renderer.getGeoImagesAt(area, opacityThreshold) : Collections.emptyList();
    }

    @Override
    public void pause() {
        sourceDisposable.dispose();
        super.pause();
    }

    @Override
    public void resume() {
        // Any earlier subscription is disposed before subscribing again, so calling resume twice
        // leaves a single live subscription rather than two.
        super.resume();
        sourceDisposable.dispose();
        sourceDisposable = geoImageSource.subscribe(renderer::setImages);
    }
}
