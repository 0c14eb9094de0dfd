/*
 * Holds the profile's preferences; only the language can be set here, and the other fields have
 * getters but no setters.
 */
package com.weather.android.profilekit.ups.dsx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's preferences in the UPS profile.
 */
public class UpsPreferences {
    private String locale;
    private String language;
    private String unit;
    private String iAnaTimeZone;
    private String wxAssignmentOptIn;

    public UpsPreferences(String language) {
        this.language = language;
    }

    public String getLocale() {
        return locale;
    }

    public String getLanguage() {
        return language;
    }

    public String getUnit() {
        return unit;
    }

    public String getIAnaTimeZone() {
        return iAnaTimeZone;
    }

    public String getWxAssignmentOptIn() {
        return wxAssignmentOptIn;
    }

    public JSONObject toJSON() throws JSONException {
        // Only the language is written, so locale, unit, time zone and opt-in never go out in this
        // JSON; a null language gives an empty object.
        return new JSONObject().put("language", language);
    }
}
