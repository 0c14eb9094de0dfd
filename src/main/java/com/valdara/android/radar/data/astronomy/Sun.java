/*
 * Holds sunrise and sunset data that Gson fills, all as strings, from the JSON keys named on each
 * field. Unlike the Parcelable classes, it has no writeToParcel, so it cannot be put into a Parcel
 * as it stands.
 */
package com.valdara.android.radar.data.astronomy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sun {

    /**
     * Gson leaves any field null when its key is missing, so each getter can return null.
     */
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;
    /**
     * The time and the date of sunrise are separate strings; combining them is left to callers.
     */
    @SerializedName("local_time_sunrise")
    @Expose
    private String localTimeSunrise;
    @SerializedName("local_date_sunrise")
    @Expose
    private String localDateSunrise;
    /**
     * Sunset is split the same way: time and date come from two keys and are stored independently.
     */
    @SerializedName("local_time_sunset")
    @Expose
    private String localTimeSunset;
    @SerializedName("local_date_sunset")
    @Expose
    private String localDateSunset;

    /**
     * The getSunrise
     * @return The sunrise
     */
    public String getSunrise() {
        return sunrise;
    }

    /**
     * The setSunrise
     * @param sunrise The sunrise
     */
    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    /**
     * The getSunset
     * @return The sunset
     */
    public String getSunset() {
        return sunset;
    }

    /**
     * The setSunset
     * @param sunset The sunset
     */
    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getLocalTimeSunrise() {
        return localTimeSunrise;
    }

    public void setLocalTimeSunrise(String localTimeSunrise) {
        this.localTimeSunrise = localTimeSunrise;
    }

    public String getLocalDateSunrise() {
        return localDateSunrise;
    }

    public void setLocalDateSunrise(String localDateSunrise) {
        this.localDateSunrise = localDateSunrise;
    }

    public String getLocalTimeSunset() {
        return localTimeSunset;
    }

    public void setLocalTimeSunset(String localTimeSunset) {
        this.localTimeSunset = localTimeSunset;
    }

    public String getLocalDateSunset() {
        return localDateSunset;
    }

    public void setLocalDateSunset(String localDateSunset) {
        this.localDateSunset = localDateSunset;
    }

}
