/*
 * Produces a high wind alert from a push payload. SignificantWeatherAlertMessageParser extracts
 * the common significant-weather fields and checks their range, and the results are forwarded with
 * the context to HighWindAlertMessage.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.alertmessages.HighWindAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class HighWindAlertMessageParser implements JsonParser<HighWindAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public HighWindAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // If the payload lacks tracking data, the helper supplies an empty string rather than
        // failing.
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(json);

        return new HighWindAlertMessage(
                context,
                parser.getLocalizedText(),
                parser.getExpireTime(),
                parser.getLatitude(),
                parser.getLongitude(),
                parser.getLocalyticsTracking()
        );
    }
}
