package com.weather.pangea.dal;

import java.util.Map;

/**
 * Parses the details for a feature.
 */
public interface FeatureDetailsParser {

    /**
     * Parses the specified JSON into a {@link Map} where the key references the key in the JSON and the value represents the parsed value.
     *
     * @param rawJson the JSON containing the details for a feature
     * @return the parsed details
     * @throws ValidationException thrown if the details could not be parsed because the format was incorrect
     */
    Map<String, Object> parse(final String rawJson) throws ValidationException;
}
