package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import java.util.Collections;

/**
 * A default implementation of the FeatureComputer that returns an empty Map.
 */
public class DefaultFeatureComputer implements FeatureComputer {
    /**
     * Every feature gets the same empty map; nothing is computed from the feature.
     */
    @Override
    public Object compute(final Feature feature) {
        return Collections.emptyMap();
    }
}
