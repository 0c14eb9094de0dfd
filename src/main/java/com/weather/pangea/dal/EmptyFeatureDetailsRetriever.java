package com.weather.pangea.dal;

import java.util.Collections;
import java.util.Map;

/**
 * A dummy {@link FeatureDetailsRetriever} which returns an empty map for all requests.
 */
public class EmptyFeatureDetailsRetriever implements FeatureDetailsRetriever {
    @Override
    public Map<String, Object> fetch(final RequestInfo requestInfo) {
        // Shared immutable empty map; callers cannot add to it.
        return Collections.emptyMap();
    }
}
