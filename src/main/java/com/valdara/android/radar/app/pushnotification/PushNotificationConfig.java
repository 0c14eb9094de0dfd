/*
 * Holds Gson-mapped push notification settings that list country codes for blacklisting,
 * government-issued alerts and real-time alerts. Only fields marked with Expose are mapped.
 */
package com.valdara.android.radar.app.pushnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushNotificationConfig {
    @SerializedName("blackListedCountries")
    @Expose
    private List<String> blackListedCountries;

    @SerializedName("countriesWithGovernmentIssuedAlerts")
    @Expose
    private List<String> countriesWithGovernmentIssuedAlerts;

    @SerializedName("countriesWithRealTimeAlerts")
    @Expose
    private List<String> countriesWithRealTimeAlerts;

    /**
     * Gson leaves any list absent from the JSON as null, so callers must handle null results from
     * these getters.
     */
    public List<String> getBlackListedCountries() {
        return blackListedCountries;
    }

    public List<String> getCountriesWithGovernmentIssuedAlerts() {
        return countriesWithGovernmentIssuedAlerts;
    }

    public List<String> getCountriesWithRealTimeAlerts() {
        return countriesWithRealTimeAlerts;
    }
}
