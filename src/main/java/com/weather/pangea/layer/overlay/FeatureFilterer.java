package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.feature.Feature;

import java.util.List;

/**
 * FeatureFilterPipeline calls this on the computation scheduler. InterruptedException lets a
 * filter stop when that work is cancelled.
 */
public interface FeatureFilterer {

    /**
     * Filter the features.
     *
     * @param features     the {@link Feature}s to filter
     * @param screenBounds the current {@link ScreenBounds}
     * @return a new {@link List} of filtered {@link Feature}s
     */
    List<Feature> filter(List<Feature> features, ScreenBounds screenBounds) throws InterruptedException;

}
