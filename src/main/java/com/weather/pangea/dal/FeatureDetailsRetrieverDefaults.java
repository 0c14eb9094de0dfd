/*
 * Static helper that adapts an untyped fetch call to a feature details retriever's typed fetch.
 */
package com.weather.pangea.dal;

import java.io.IOException;

public final class FeatureDetailsRetrieverDefaults {
    private FeatureDetailsRetrieverDefaults() {
    }

    /** Bridges the generic retriever fetch to {@link FeatureDetailsRetriever#fetch(FeatureDetailsRetriever.RequestInfo)}. */
    public static Object defaultFetch(FeatureDetailsRetriever retriever, Object requestInfo) throws IOException,
            ValidationException {
        // An argument that is not a RequestInfo fails here with ClassCastException before any
        // fetch.
        return retriever.fetch((FeatureDetailsRetriever.RequestInfo) requestInfo);
    }
}
