/*
 * Turns a severe weather push payload into a SevereWeatherAlertMessage by reading every field
 * directly from the JSON. Unlike the other parsers here, it does not pass the Android context to
 * the alert. It reads its coordinates from the LAT/LON keys rather than FIELD_LAT/FIELD_LONG, and
 * it does not range-check them. Every field except the tracking value is required.
 */
package com.valdara.android.radar.push.alertmessageparser;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.push.alertmessages.SevereWeatherAlertMessage;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class SevereWeatherAlertMessageParser implements JsonParser<SevereWeatherAlertMessage> {

    @ParametersAreNonnullByDefault
    @Override
    public SevereWeatherAlertMessage parse(Context context, JSONObject json) throws JSONException {
        // The argument order is: the integer severity, sixteen required strings, the optional
        // tracking value, and finally the latitude and longitude. The expiration time and GMT
        // offset are read with getString and passed on as text, not converted into numbers. A
        // missing key, or a severity or coordinate that can't be converted, throws JSONException.
        // A missing tracking key is replaced with an empty string.
        return new SevereWeatherAlertMessage(
                json.getInt(AlertResponseField.SEVERITY_NUM.getName()),
                json.getString(AlertResponseField.ETNPHENOM.getName()),
                json.getString(AlertResponseField.SIGNIFICANCE.getName()),
                json.getString(AlertResponseField.EXPIRATION_TIME.getName()),
                json.getString(AlertResponseField.GMT_OFFSET.getName()),
                json.getString(AlertResponseField.PRODUCT.getName()),
                json.getString(AlertResponseField.COUNTRY_CODE.getName()),
                json.getString(AlertResponseField.CITY.getName()),
                json.getString(AlertResponseField.STATE.getName()),
                json.getString(AlertResponseField.COUNTRY.getName()),
                json.getString(AlertResponseField.DESCRIPTION.getName()),
                json.getString(AlertResponseField.TWC_EVENT_ID.getName()),
                json.getString(AlertResponseField.PRESENTATION_NAME.getName()),
                json.getString(AlertResponseField.LOC_TYPE.getName()),
                json.getString(AlertResponseField.LOCATION.getName()),
                json.getString(AlertResponseField.OFFICE_ID.getName()),
                json.getString(AlertResponseField.ETN.getName()),
                json.has(AlertResponseField.LOCALYTICS_TRACKING.getName()) ?
                        json.getString(AlertResponseField.LOCALYTICS_TRACKING.getName()) : "",
                json.getDouble(AlertResponseField.LAT.getName()),
                json.getDouble(AlertResponseField.LON.getName())
        );
    }
}
