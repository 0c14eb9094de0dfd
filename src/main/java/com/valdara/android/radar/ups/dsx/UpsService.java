package com.valdara.android.radar.ups.dsx;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The profile kit's alert service, as the app sends it: in lists to the core and severe alert
 * URLs, where a null doc deletes the service, and as the follow-me switch of an endpoint.
 */
public class UpsService extends com.weather.android.profilekit.ups.dsx.UpsService {

    public UpsService(String id, @Nullable UpsServiceDoc doc) {
        super(id, doc);
    }

    public static JSONArray toArrayJson(List<UpsService> services) throws JSONException {
        final JSONArray result = new JSONArray();
        for (UpsService service : services) {
            final UpsServiceDoc doc = service.getDoc();
            result.put(new JSONObject()
                    .put("id", service.getId())
                    .put("doc", doc == null ? JSONObject.NULL : doc.toJSON()));
        }
        return result;
    }

    public static JSONObject enableFollowMeJson(String endpointId) throws JSONException {
        return followMeJson(endpointId, "enabled");
    }

    public static JSONObject disableFollowMeJson(String endpointId) throws JSONException {
        return followMeJson(endpointId, "disabled");
    }

    private static JSONObject followMeJson(String endpointId, String status) throws JSONException {
        return new JSONObject().put("endpoint", endpointId).put("status", status);
    }
}
