/*
 * Converts an extreme cold push payload into an ExtremeColdAlertMessage. The shared
 * significant-weather helper extracts and validates the text, expiry, coordinates and optional
 * tracking value, and those values are handed unchanged to the alert constructor.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.alertmessages.ExtremeColdAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtremeColdAlertMessageParser implements JsonParser<ExtremeColdAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public ExtremeColdAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // Parsing and validation happen entirely in this constructor call, so a bad payload never
        // reaches the alert.
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(json);

        return new ExtremeColdAlertMessage(
                context,
                parser.getLocalizedText(),
                parser.getExpireTime(),
                parser.getLatitude(),
                parser.getLongitude(),
                parser.getLocalyticsTracking()
        );
    }
}
