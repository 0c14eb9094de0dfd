/*
 * Static helper that casts an untyped request to RequestInfo and forwards it to the retriever's
 * typed fetch; any other argument type throws ClassCastException.
 */
package com.weather.pangea.dal;

import java.io.IOException;

public final class FeatureDetailsRetriever$_CC {
    @SuppressWarnings("ClassReferencesSubclass")
    public static Object $default$fetch(FeatureDetailsRetriever _this, Object requestType) throws IOException, ValidationException {
        return _this.fetch((FeatureDetailsRetriever.RequestInfo) requestType);
    }
}
