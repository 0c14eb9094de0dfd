package com.valdara.android.radar.json;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one model object from a JSON object.
 */
public interface JsonParser<T> {
    T parse(Context context, JSONObject json) throws JSONException;
}
