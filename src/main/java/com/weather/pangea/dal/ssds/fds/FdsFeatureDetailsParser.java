/*
 * Parses a raw JSON object string into a map of feature details, turning any JSON parse failure
 * into a ValidationException.
 */
package com.weather.pangea.dal.ssds.fds;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.weather.pangea.dal.FeatureDetailsParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.util.json.JsonUtil;

import java.util.Map;

import org.json.JSONException;

/**
 * Parser to convert a raw JSON String into a Map of feature details.
 */
public class FdsFeatureDetailsParser implements FeatureDetailsParser {
    @Override
    public Map<String, Object> parse(final String rawDetails) throws ValidationException {
        try {
            // The raw text must be a JSON object; the resulting JSONObject is flattened into a map
            // by JsonUtil.
            return JsonUtil.convertToMap(JSONObjectInstrumentation.init(rawDetails));
        } catch (JSONException e) {
            // The JSONException is kept as the cause so callers can see the underlying parse
            // error.
            throw new ValidationException("unable to parse json product details", e);
        }
    }
}
