/*
 * Extracts the fields shared by the significant-weather alert parsers (fog, cold, heat, rain,
 * snowfall, wind, ice and thunderstorm). The constructor reads the localized text, the expiry, the
 * coordinates and the optional tracking value from the JSON in one pass, then checks the
 * coordinate ranges. The getters expose the results, so callers build their alert from an instance
 * that has already been validated.
 */
package com.valdara.android.radar.push.alertmessageparser;

import com.valdara.android.radar.push.AlertResponseField;

import org.json.JSONException;
import org.json.JSONObject;

public class SignificantWeatherAlertMessageParser {

    private final String localizedText;
    private final long expireTime;
    private final double latitude;
    private final double longitude;
    private final String localyticsTracking;

    public SignificantWeatherAlertMessageParser(JSONObject json) throws JSONException {
        this.localizedText = json.getString(
                AlertResponseField.SIGNIFICANT_WEATHER_ALERT_LOCALIZED_TEXT.getName());

        // getLong throws JSONException if the expiry key is absent or its value is not numeric.
        this.expireTime = json.getLong(
                AlertResponseField.SIGNIFICANT_WEATHER_ALERT_EXPIRE.getName());

        this.latitude = json.getDouble(
                AlertResponseField.SIGNIFICANT_WEATHER_ALERT_LATITUDE.getName());

        this.longitude = json.getDouble(
                AlertResponseField.SIGNIFICANT_WEATHER_ALERT_LONGITUDE.getName());

        // Tracking is optional: a payload without the key yields an empty string rather than an
        // exception.
        this.localyticsTracking = json.has(AlertResponseField.LOCALYTICS_TRACKING.getName()) ?
                json.getString(AlertResponseField.LOCALYTICS_TRACKING.getName()) : "";

        // Validation runs only after all reads, so a missing key is reported before a bad range.
        // The bounds are inclusive: latitude 90 and longitude -180 both pass. A latitude of 91.0
        // throws "Invalid latitude: 91.0, must be between -90 and 90". Because the exception
        // leaves the constructor, no half-built instance reaches the alert parsers.
        if (latitude < -90 || latitude > 90) {
            throw new JSONException("Invalid latitude: " + latitude + ", must be between -90 and 90");
        }
        if (longitude < -180 || longitude > 180) {
            throw new JSONException("Invalid longitude: " + longitude + ", must be between -180 and 180");
        }
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocalyticsTracking() {
        return localyticsTracking;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
