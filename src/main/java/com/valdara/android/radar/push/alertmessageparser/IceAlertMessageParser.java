/*
 * Builds an ice alert from a push payload. It reads the shared significant-weather fields and
 * range-checks the coordinates through SignificantWeatherAlertMessageParser, then constructs an
 * IceAlertMessage from the context and those values.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.alertmessages.IceAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class IceAlertMessageParser implements JsonParser<IceAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public IceAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // Any JSONException raised while reading or validating fields propagates to the caller.
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(json);

        return new IceAlertMessage(
                context,
                parser.getLocalizedText(),
                parser.getExpireTime(),
                parser.getLatitude(),
                parser.getLongitude(),
                parser.getLocalyticsTracking()
        );
    }
}
