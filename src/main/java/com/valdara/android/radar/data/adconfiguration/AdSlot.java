/*
 * Describes one ad slot read from JSON. It holds a slot name, an ad-unit suffix, a refresh flag, a
 * list of Parameter objects and a string map of static parameters, which comes from the JSON key
 * static_parms. It is Parcelable, with writeToParcel and CREATOR handling the five fields in the
 * same order.
 */
package com.valdara.android.radar.data.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSlot implements Parcelable {

    @SerializedName("slotName")
    @Expose
    private String slotName;
    @SerializedName("adUnitSuffix")
    @Expose
    private String adUnitSuffix;
    @SerializedName("requiresAdRefresh")
    @Expose
    private Boolean requiresAdRefresh;
    @SerializedName("parameters")
    @Expose
    private List<Parameter> parameters = new ArrayList<Parameter>();
    /**
     * Starts as an empty HashMap, so an AdSlot made with the no-arg constructor and never filled
     * returns an empty map, not null.
     */
    @SerializedName("static_parms")
    @Expose
    private Map<String, String> staticParms = new HashMap<String, String>();

    /**
     * @return The slotName
     */
    public String getSlotName() {
        return slotName;
    }

    /**
     * @param slotName The slotName
     */
    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    /**
     * @return The adUnitSuffix
     */
    public String getAdUnitSuffix() {
        return adUnitSuffix;
    }

    /**
     * @param adUnitSuffix The adUnitSuffix
     */
    public void setAdUnitSuffix(String adUnitSuffix) {
        this.adUnitSuffix = adUnitSuffix;
    }

    /**
     * @return The requiresAdRefresh
     */
    public Boolean getRequiresAdRefresh() {
        return requiresAdRefresh;
    }

    /**
     * @param requiresAdRefresh The requiresAdRefresh
     */
    public void setRequiresAdRefresh(Boolean requiresAdRefresh) {
        this.requiresAdRefresh = requiresAdRefresh;
    }

    /**
     * @return The parameters
     */
    public List<Parameter> getParameters() {
        return parameters;
    }

    /**
     * @return The staticParms
     */
    public Map<String, String> getStaticParms() {
        // No setter exists for this map; only Gson or createFromParcel replace it, though callers
        // can change its entries through this reference.
        return staticParms;
    }

    /**
     * @param parameters The parameters
     */
    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(slotName);
        dest.writeValue(adUnitSuffix);
        // writeValue records a null Boolean as null, and readValue returns null for it, so an
        // unset flag survives parcelling.
        dest.writeValue(requiresAdRefresh);
        dest.writeValue(parameters);
        // The map is written as key/value pairs; readValue rebuilds it as a HashMap.
        dest.writeValue(staticParms);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<AdSlot> CREATOR = new Creator<AdSlot>() {

        public AdSlot createFromParcel(Parcel in) {
            AdSlot instance = new AdSlot();
            // String, Boolean and Map are framework types that Parcel can rebuild without the
            // given loader; Parameter's loader matters because the list holds Parcelable elements
            // of that type.
            instance.slotName = ((String) in.readValue((String.class.getClassLoader())));
            instance.adUnitSuffix = ((String) in.readValue((String.class.getClassLoader())));
            instance.requiresAdRefresh = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.parameters = ((List<Parameter>) in.readValue((Parameter.class.getClassLoader())));
            instance.staticParms = ((Map<String, String>) in.readValue((Map.class.getClassLoader())));
            return instance;
        }

        public AdSlot[] newArray(int size) {
            // Lets Parcel allocate arrays of AdSlot when unparcelling an array.
            return (new AdSlot[size]);
        }

    };
}
