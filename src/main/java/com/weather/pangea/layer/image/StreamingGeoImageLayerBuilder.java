package com.weather.pangea.layer.image;

import com.weather.pangea.model.image.GeoImage;

import io.reactivex.Observable;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.CheckReturnValue;

/**
 * A {@link StreamingGeoImageLayerBuilder} builds {@link StreamingGeoImageLayer}s.
 *
 * @see com.weather.pangea.layer.Layer
 * @see StreamingGeoImageLayer
 */
public interface StreamingGeoImageLayerBuilder extends GeoImageLayerBuilder<GeoImageLayer, StreamingGeoImageLayerBuilder> {

    /**
     * The Observable source that will be observed when resumed.
     *
     * @param geoImagesSource The source to subscribe to
     * @return The current build instance
     */
    StreamingGeoImageLayerBuilder setGeoImagesSource(Observable<? extends Collection<? extends GeoImage>> geoImagesSource);

    /**
     * Get the Observable that will be subscribed to when resumed
     *
     * @return The GeoImage source
     */
    @CheckForNull
    @CheckReturnValue
    Observable<? extends Collection<? extends GeoImage>> getGeoImagesSource();
}
