package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

/**
 * A {@link FeatureComputer} executes a computation on a {@link Feature}. This can be useful if there are
 * certain properties an application would like extracted from the {@link Feature}.
 * <p>
 * The {@link #compute(Feature) compute()} method must be thread-safe.
 */
public interface FeatureComputer {
    /**
     * Executes a computation on a {@link Feature}. Think of it as a data transformation.
     *
     * @param feature the feature that is being processed
     * @return the computed value
     */
    Object compute(Feature feature);
}
