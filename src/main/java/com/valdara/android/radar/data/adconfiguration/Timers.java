/*
 * Carries two refresh settings that Gson parses from JSON as strings, and flattens them into a
 * Parcel so they can pass between Android components. writeToParcel and the CREATOR must keep the
 * same field order, because a Parcel is read back by position, not by name.
 */
package com.valdara.android.radar.data.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timers implements Parcelable {

    /**
     * Gson matches this exact key text, so the value arrives only if the JSON uses the same
     * spelling.
     */
    @SerializedName("mininumRefreshIntervalSeconds")
    @Expose
    private String mininumRefreshIntervalSeconds;
    /**
     * Kept as a String, not a number, so callers must parse it before using it as a count of
     * seconds.
     */
    @SerializedName("autoRefreshSeconds")
    @Expose
    private String autoRefreshSeconds;

    /**
     * The getMininumRefreshIntervalSeconds
     * @return The mininumRefreshIntervalSeconds
     */
    public String getMininumRefreshIntervalSeconds() {
        return mininumRefreshIntervalSeconds;
    }

    /**
     * The setMininumRefreshIntervalSeconds
     * @param mininumRefreshIntervalSeconds The mininumRefreshIntervalSeconds
     */
    public void setMininumRefreshIntervalSeconds(String mininumRefreshIntervalSeconds) {
        this.mininumRefreshIntervalSeconds = mininumRefreshIntervalSeconds;
    }

    /**
     * The getAutoRefreshSeconds
     * @return The autoRefreshSeconds
     */
    public String getAutoRefreshSeconds() {
        return autoRefreshSeconds;
    }

    /**
     * The setAutoRefreshSeconds
     * @param autoRefreshSeconds The autoRefreshSeconds
     */
    public void setAutoRefreshSeconds(String autoRefreshSeconds) {
        this.autoRefreshSeconds = autoRefreshSeconds;
    }

    public static final Parcelable.Creator<Timers> CREATOR = new Creator<Timers>() {


        public Timers createFromParcel(Parcel in) {
            Timers instance = new Timers();
            // Reads follow the order writeToParcel used: first the minimum interval, then the
            // auto-refresh value; swapping these two lines would swap the two values.
            instance.mininumRefreshIntervalSeconds = ((String) in.readValue((String.class.getClassLoader())));
            instance.autoRefreshSeconds = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Timers[] newArray(int size) {
            return (new Timers[size]);
        }

    };

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mininumRefreshIntervalSeconds);
        dest.writeValue(autoRefreshSeconds);
    }

}
