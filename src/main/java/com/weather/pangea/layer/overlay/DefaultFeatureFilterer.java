/*
 * Pass-through FeatureFilterer: it ignores the screen bounds and returns the very list it was
 * given, without copying it.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.feature.Feature;

import java.util.List;

/**
 * A default filterer that does no filtering.
 */
public class DefaultFeatureFilterer implements FeatureFilterer {
    @Override
    public List<Feature> filter(final List<Feature> features, final ScreenBounds currentScreenBounds) {
        return features;
    }
}
