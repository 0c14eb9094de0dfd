package com.weather.pangea.layer.image;

import com.weather.pangea.model.image.GeoImage;

import java.util.Collection;

/**
 * A geo image layer whose images are set directly through setImages.
 */
public interface SimpleGeoImageLayer extends GeoImageLayer {

    /**
     * Sets all geoimages for this layer.
     *
     * @param images  the geoimages to use
     */
    void setImages(Collection<GeoImage> images);
}
