/*
 * Pairs a region and a language with an ad-unit prefix string, all three read from JSON by Gson
 * and each possibly null. It is Parcelable: writeToParcel writes region, language and prefix in
 * that order, and CREATOR reads them back in the same sequence.
 */
package com.valdara.android.radar.data.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdUnitPrefix implements Parcelable {

    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("adUnitPrefix")
    @Expose
    private String adUnitPrefix;

    /**
     * @return The region
     */
    public String getRegion() {
        return region;
    }

    /**
     * @param region The region
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * @return The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return The adUnitPrefix
     */
    public String getAdUnitPrefix() {
        // Returns null when the JSON entry had no adUnitPrefix key and nothing has been set.
        return adUnitPrefix;
    }

    /**
     * @param adUnitPrefix The adUnitPrefix
     */
    public void setAdUnitPrefix(String adUnitPrefix) {
        this.adUnitPrefix = adUnitPrefix;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in createFromParcel; two strings swapped on one side
        // would silently exchange region and language values.
        dest.writeValue(region);
        dest.writeValue(language);
        dest.writeValue(adUnitPrefix);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<AdUnitPrefix> CREATOR = new Creator<AdUnitPrefix>() {

        public AdUnitPrefix createFromParcel(Parcel in) {
            AdUnitPrefix instance = new AdUnitPrefix();
            // Each readValue restores a string, or null if null was written, at the same position
            // writeToParcel used.
            instance.region = ((String) in.readValue((String.class.getClassLoader())));
            instance.language = ((String) in.readValue((String.class.getClassLoader())));
            instance.adUnitPrefix = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public AdUnitPrefix[] newArray(int size) {
            // Lets Parcel allocate arrays of AdUnitPrefix when unparcelling an array.
            return (new AdUnitPrefix[size]);
        }

    };

}
