/*
 * Converts a real-time rain push payload into a RealTimeRainAlertMessage. It reads the product,
 * the product type id, the rain start and stop times, the coordinates and the title directly from
 * the JSON, without a shared helper or range checks.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.push.alertmessages.RealTimeRainAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeRainMessageParser implements JsonParser<RealTimeRainAlertMessage> {
    @ParametersAreNonnullByDefault
    @Override
    public RealTimeRainAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // getInt and getLong throw JSONException when a key is absent or its value is not numeric.
        // The stop-time key is read twice for two separate constructor arguments, first as an int
        // and then as a long. The tracking value defaults to an empty string when its key is
        // missing, so it is the only field that can be left out.
        return new RealTimeRainAlertMessage(context,
                json.getString(AlertResponseField.PRODUCT.getName()),
                json.getInt(AlertResponseField.RAIN_ALERT_PRODUCT_TYPE_ID.getName()),
                json.getInt(AlertResponseField.RAIN_ALERT_START_TIME.getName()),
                json.getInt(AlertResponseField.RAIN_ALERT_STOP_TIME.getName()),
                json.getDouble(AlertResponseField.FIELD_LAT.getName()),
                json.getDouble(AlertResponseField.FIELD_LONG.getName()),
                json.getString(AlertResponseField.TITLE.getName()),
                json.getLong(AlertResponseField.RAIN_ALERT_STOP_TIME.getName()),
                json.has(AlertResponseField.LOCALYTICS_TRACKING.getName()) ?
                        json.getString(AlertResponseField.LOCALYTICS_TRACKING.getName()) : ""
        );

    }
}
