package com.weather.pangea.layer.overlay;

import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.feature.Feature;

import java.util.Collection;

/**
 * A layer that displays {@link com.weather.pangea.model.feature.Feature}s.
 */
public interface FeatureLayer extends Layer, FeatureFinder, OverlayFinder {
    /**
     * Gets all features underlying this layer
     * @return all features underlying this layer
     */
    Collection<Feature> getFeatures();

    /**
     * Causes all features in the layer to be re-rendered without restarting the entire pipeline
     */
    void rerender();

    /**
     * Restyles all features underlying this layer
     */
    void restyle();

    /**
     * Updates the overlays of this layer
     */
    void updateOverlays();
}
