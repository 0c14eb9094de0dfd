package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

/**
 * A large-ish static collection of {@link Feature}s, to provide smart rendering behaviors.
 *
 */
public interface SimpleFeatureLayer extends FeatureLayer {

    /**
     * Adds the provided features to the collections of features managed by this layer.
     *
     * @param features a collection of features
     */
    void addAllFeatures(Iterable<Feature> features);

    /**
     * Removes all features from this layer.
     */
    void clearFeatures();

    /**
     * Removes all of the {@link Feature}s in the specified collection from the collection of
     * features on this layer.
     *
     * @param features a collection of features
     */
    void removeAllFeatures(Iterable<Feature> features);

    /**
     * Replaces all features on this layer with the provided features.
     *
     * @param features a collection of features
     */
    void setFeatures(Iterable<Feature> features);

}
