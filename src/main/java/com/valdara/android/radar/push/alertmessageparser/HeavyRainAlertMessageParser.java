/*
 * Creates a heavy rain alert from a push payload. The shared significant-weather helper reads and
 * validates the fields, and the context and helper values go straight into the
 * HeavyRainAlertMessage constructor in the same order.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.alertmessages.HeavyRainAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class HeavyRainAlertMessageParser implements JsonParser<HeavyRainAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public HeavyRainAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // A missing required key or a longitude outside -180..180 throws here, before
        // construction.
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(json);

        return new HeavyRainAlertMessage(
                context,
                parser.getLocalizedText(),
                parser.getExpireTime(),
                parser.getLatitude(),
                parser.getLongitude(),
                parser.getLocalyticsTracking()
        );
    }
}
