package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import io.reactivex.Observable;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.CheckReturnValue;

/**
 * A builder for {@link FeatureLayer} instances with streaming-related methods.
 *
 */
public interface StreamingFeatureLayerBuilder extends FeatureLayerBuilder<FeatureLayer, StreamingFeatureLayerBuilder> {

    /**
     * Creates a new layer from the set parameters.
     *
     * @return a new {@link FeatureLayer} instance
     */
    FeatureLayer build();

    /**
     * May be null when no source was set. StreamingFeatureLayer subscribes to the source on each
     * resume and disposes it on pause.
     */
    @CheckReturnValue
    @CheckForNull
    Observable<? extends Collection<? extends Feature>> getFeatureSource();

    StreamingFeatureLayerBuilder setFeatureSource(Observable<? extends Collection<? extends Feature>> features);
}
