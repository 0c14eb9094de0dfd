package com.weather.android.profilekit.ups.utils.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

/**
 * Reads UPS documents from JSON.
 */
public final class JsonObjectMapper {
    private static final Gson GSON = new Gson();

    private JsonObjectMapper() {
    }

    /**
     * @throws JSONException when the text is no JSON document of that type
     */
    public static <T> T fromJson(String json, Class<T> type) throws JSONException {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
