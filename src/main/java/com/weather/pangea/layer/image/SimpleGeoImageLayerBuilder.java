package com.weather.pangea.layer.image;

/**
 * Builds instances of {@link GeoImageLayer}. Static geoimage layer interface.
 */
public interface SimpleGeoImageLayerBuilder extends GeoImageLayerBuilder<SimpleGeoImageLayer, SimpleGeoImageLayerBuilder> {
}
