package com.valdara.android.radar.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push payloads as the messaging service receives them: every value a string.
 */
public final class PushPayloads {

    private PushPayloads() {}

    public static JSONObject severe(String description, String severityNum) throws JSONException {
        JSONObject json = new JSONObject()
                .put("product", "severe").put("severityNum", severityNum)
                .put("etnPhenom", "TO").put("significance", "W")
                .put("expirationTime", "1600000000").put("gmtOffset", "-5")
                .put("countryCode", "US").put("city", "Atlanta").put("state", "GA")
                .put("country", "United States").put("eventId", "e1")
                .put("presentationName", "Atlanta, GA").put("locType", "1")
                .put("location", "30303").put("officeId", "FFC").put("etn", "12")
                .put("lat", "33.75").put("lon", "-84.39");
        return json.put("description", description);
    }

    public static JSONObject significant(String product, String text, String lat, String lon)
            throws JSONException {
        return new JSONObject().put("product", product).put("localizedText", text)
                .put("expireTime", "1600000000").put("latitude", lat).put("longitude", lon);
    }
}
