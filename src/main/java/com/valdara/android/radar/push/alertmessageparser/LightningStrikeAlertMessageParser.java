/*
 * Turns a lightning strike push payload into a LightningStrikeAlertMessage. Unlike the
 * significant-weather parsers, it reads each field directly from the JSON, with no shared helper
 * and no coordinate range checks.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.push.alertmessages.LightningStrikeAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class LightningStrikeAlertMessageParser implements JsonParser<LightningStrikeAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public LightningStrikeAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // Arguments are read in constructor order. Each getString and getDouble call throws
        // JSONException if its key is absent or its value can't be converted, so a single missing
        // field fails the whole parse. Two coordinate pairs are read: FIELD_LAT/FIELD_LONG and a
        // separate strike latitude and longitude. The distance is read both in kilometres and in
        // miles. Only the tracking key is optional; when it is absent, an empty string is passed
        // instead.
        return new LightningStrikeAlertMessage(context,
                json.getString(AlertResponseField.PRODUCT.getName()),
                json.getString(AlertResponseField.TEXT.getName()),
                json.getDouble(AlertResponseField.CARDINAL_DEGREES.getName()),
                json.getString(AlertResponseField.CARDINAL_DIRECTION.getName()),
                json.getDouble(AlertResponseField.DISTANCE_KM.getName()),
                json.getDouble(AlertResponseField.DISTANCE_MILES.getName()),
                json.getDouble(AlertResponseField.FIELD_LAT.getName()),
                json.getDouble(AlertResponseField.FIELD_LONG.getName()),
                json.getDouble(AlertResponseField.STRIKE_LATITUDE.getName()),
                json.getDouble(AlertResponseField.STRIKE_LONGITUDE.getName()),
                json.getString(AlertResponseField.TIMESTAMP.getName()),
                json.has(AlertResponseField.LOCALYTICS_TRACKING.getName()) ?
                        json.getString(AlertResponseField.LOCALYTICS_TRACKING.getName()) : ""
        );
    }
}
