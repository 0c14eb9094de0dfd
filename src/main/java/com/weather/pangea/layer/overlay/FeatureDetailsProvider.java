package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import io.reactivex.Single;

import java.util.Map;

import javax.annotation.CheckReturnValue;

/**
 * A provider of the Product details for a feature.
 */
public interface FeatureDetailsProvider {

    /**
     * Returns a {@link Single} wrapping the details for a {@link Feature}.
     * @param feature the feature
     * @return the {@link Single} wrapping the details of a {@link Feature}
     */
    @CheckReturnValue
    Single<Map<String, Object>> getFeatureDetails(Feature feature);

}
