/*
 * Maps a heavy snowfall push payload onto a HeavySnowfallAlertMessage. All field reading and
 * coordinate validation is done by SignificantWeatherAlertMessageParser, and this parser only
 * supplies the context and forwards the extracted values.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.alertmessages.HeavySnowfallAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class HeavySnowfallAlertMessageParser implements JsonParser<HeavySnowfallAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public HeavySnowfallAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // The helper throws JSONException on any missing field or invalid coordinate, which aborts
        // the parse.
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(json);

        return new HeavySnowfallAlertMessage(
                context,
                parser.getLocalizedText(),
                parser.getExpireTime(),
                parser.getLatitude(),
                parser.getLongitude(),
                parser.getLocalyticsTracking()
        );
    }
}
