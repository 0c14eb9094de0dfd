/*
 * Pass-through FeatureSorter that returns the given list itself, keeping its existing order.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import java.util.List;

public class DefaultFeatureSorter implements FeatureSorter {
    @Override
    public List<Feature> sort(final List<Feature> features) {
        return features;
    }
}
