package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import java.util.List;

/**
 * Takes in a collection of {@link Feature}s and sorts them somehow.
 */
public interface FeatureSorter {
    /**
     * Sorts the given list of Features.
     * @param features list of {@link Feature}s
     * @return a list of Features, sorted in the order in which they should be rendered
     */
    List<Feature> sort(List<Feature> features);
}
