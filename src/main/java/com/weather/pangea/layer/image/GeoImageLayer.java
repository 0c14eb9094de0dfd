package com.weather.pangea.layer.image;

import com.weather.pangea.layer.Layer;

/**
 * This layer handles static and {@link DataLayer} images, including tiled dynamic images
 */
public interface GeoImageLayer extends Layer, GeoImageFinder {

}
