package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.model.feature.Feature;

import java.util.Collection;

/**
 * Provides access to the current collection of {@link Feature}s associated with a given
 * {@link LatLngBounds}.
 *
 * e.g. a source that allows you to get all the features within the current
 * {@link LatLngBounds touch radius}
 */
public interface FeatureFinder {

    Collection<Feature> findFeaturesAt(LatLngBounds latLngBounds);

}
