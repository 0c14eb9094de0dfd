/*
 * Collects settings for a streaming geo-image layer, whose images come from an Observable of image
 * collections, and builds a StreamingGeoImageLayer by passing itself to that layer's constructor.
 * Building requires a source: validateReadyForBuild fails on a null source before the base
 * validation runs. The clickable flag defaults to true and the opacity threshold to 0, as in the
 * other geo-image builders.
 */
package com.weather.pangea.layer.image;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.AbstractLayerBuilder;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.image.GeoImageRenderer;

import io.reactivex.Observable;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Builds instances of {@link StreamingGeoImageLayer}
 */
public class DefaultStreamingGeoImageLayerBuilder
        extends AbstractLayerBuilder<GeoImageRenderer, StreamingGeoImageLayer, DefaultStreamingGeoImageLayerBuilder>
        implements StreamingGeoImageLayerBuilder {

    private boolean clickable = true;
    private float opacityThreshold;
    /**
     * This field has no default and stays null until setGeoImagesSource is called, so a build
     * without it fails the state check in validateReadyForBuild.
     */
    @Nullable
    private Observable<? extends Collection<? extends GeoImage>> geoImagesSource;

    public DefaultStreamingGeoImageLayerBuilder(final PangeaConfig config) {
        super(config);
    }

    @Override
    protected StreamingGeoImageLayer createLayer() {
        return new StreamingGeoImageLayer(this);
    }

    @Override
    @CheckForNull
    public Observable<? extends Collection<? extends GeoImage>> getGeoImagesSource() {
        return geoImagesSource;
    }

    @Override
    public float getOpacityThreshold() {
        return this.opacityThreshold;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public StreamingGeoImageLayerBuilder setClickable(final boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    @Override
    public DefaultStreamingGeoImageLayerBuilder setGeoImagesSource(final Observable<? extends Collection<? extends GeoImage>> geoImagesSource) {
        // Null is rejected here, so once a source is set it cannot be cleared through this
        // builder, only replaced.
        this.geoImagesSource = Preconditions.checkNotNull(geoImagesSource, "geoImagesSource cannot be null");
        return getThis();
    }

    @Override
    public StreamingGeoImageLayerBuilder setOpacityThreshold(final float opacityThreshold) {
        this.opacityThreshold = opacityThreshold;
        return this;
    }

    @Override
    protected void validateReadyForBuild() {
        // This check runs before the base validation, so a missing source is reported first.
        Preconditions.checkState(null != geoImagesSource, "cannot build layer without a geoImages source");
        super.validateReadyForBuild();
    }
}
