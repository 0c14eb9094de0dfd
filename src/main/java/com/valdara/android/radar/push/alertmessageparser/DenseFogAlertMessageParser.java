/*
 * Builds a dense fog alert from a push payload. SignificantWeatherAlertMessageParser reads the
 * shared significant-weather fields and checks the coordinates, and its values are passed in
 * order, with the context, to the DenseFogAlertMessage constructor.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.alertmessages.DenseFogAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class DenseFogAlertMessageParser implements JsonParser<DenseFogAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public DenseFogAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // A missing field or an out-of-range coordinate throws JSONException here, so no alert
        // object is created.
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(json);

        return new DenseFogAlertMessage(
                context,
                parser.getLocalizedText(),
                parser.getExpireTime(),
                parser.getLatitude(),
                parser.getLongitude(),
                parser.getLocalyticsTracking()
        );
    }
}
