package com.weather.pangea.layer.overlay;

/**
 * Marker interface for overlay layers that handle data updates
 *
 * @see com.weather.pangea.model.feature.Feature
 */
public interface DataFeatureLayer extends FeatureLayer, FeatureDetailsProvider {
}
