/*
 * Holds one ad configuration entry that Gson reads from JSON: timers, region and language ad-unit
 * prefixes, ad slots and a GPT URL. It implements Parcelable so it can travel between Android
 * components. writeToParcel writes the four fields in a fixed order, and CREATOR reads them back
 * in that same order.
 */
package com.valdara.android.radar.data.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdConfig implements Parcelable {

    @SerializedName("timers")
    @Expose
    private Timers timers;

    @SerializedName("adUnitPrefixes")
    @Expose
    private List<AdUnitPrefix> adUnitPrefixes = new ArrayList<AdUnitPrefix>();

    @SerializedName("adSlots")
    @Expose
    private List<AdSlot> adSlots = new ArrayList<AdSlot>();

    @SerializedName("gpt_url")
    @Expose
    private GptUrl gptUrl;

    /**
     * @return The timers
     */
    public Timers getTimers() {
        return timers;
    }

    /**
     * @param timers The timers
     */
    public void setTimers(Timers timers) {
        this.timers = timers;
    }

    /**
     * @return The adUnitPrefixes
     */
    public List<AdUnitPrefix> getAdUnitPrefixes() {
        // Returns the held list itself, not a copy, so a caller's changes alter this object.
        return adUnitPrefixes;
    }

    /**
     * @param adUnitPrefixes The adUnitPrefixes
     */
    public void setAdUnitPrefixes(List<AdUnitPrefix> adUnitPrefixes) {
        this.adUnitPrefixes = adUnitPrefixes;
    }

    /**
     * @return The adSlots
     */
    public List<AdSlot> getAdSlots() {
        return adSlots;
    }

    /**
     * @param adSlots The adSlots
     */
    public void setAdSlots(List<AdSlot> adSlots) {
        this.adSlots = adSlots;
    }

    /**
     * @return The gptUrl
     */
    public GptUrl getGptUrl() {
        return gptUrl;
    }

    /**
     * @param gptUrl The gpt_url
     */
    public void setGptUrl(GptUrl gptUrl) {
        this.gptUrl = gptUrl;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so nested Parcelables, lists and null all
        // round-trip, provided this sequence matches the reads in createFromParcel.
        dest.writeValue(timers);
        dest.writeValue(adUnitPrefixes);
        dest.writeValue(adSlots);
        dest.writeValue(gptUrl);
    }

    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {

        public AdConfig createFromParcel(Parcel in) {
            AdConfig instance = new AdConfig();
            // Reads follow the write order exactly; each class loader lets Parcel instantiate
            // nested Parcelable types such as Timers, AdUnitPrefix, AdSlot and GptUrl.
            instance.timers = ((Timers) in.readValue((Timers.class.getClassLoader())));
            instance.adUnitPrefixes = ((List<AdUnitPrefix>) in.readValue((AdUnitPrefix.class.getClassLoader())));
            instance.adSlots = ((List<AdSlot>) in.readValue((AdSlot.class.getClassLoader())));
            instance.gptUrl = ((GptUrl) in.readValue((GptUrl.class.getClassLoader())));
            return instance;
        }

        public AdConfig[] newArray(int size) {
            // Used by Parcel to allocate typed arrays when unparcelling arrays of AdConfig.
            return (new AdConfig[size]);
        }

    };

    @Override
    public String toString() {
        // Nested objects and lists are rendered through their own toString methods.
        return "AdConfig{" +
                "timers=" + timers +
                ", adUnitPrefixes=" + adUnitPrefixes +
                ", adSlots=" + adSlots +
                ", gptUrl=" + gptUrl +
                '}';
    }
}
