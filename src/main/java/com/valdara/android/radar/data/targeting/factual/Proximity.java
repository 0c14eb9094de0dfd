/*
 * Gson model of one proximity entry with three string fields, filter, group and index, mapped to
 * JSON keys of the same names. An entry can also be written to and restored from an Android
 * Parcel.
 */
package com.valdara.android.radar.data.targeting.factual;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Proximity implements Parcelable {

    @SerializedName("filter")
    @Expose
    private String filter;
    @SerializedName("group")
    @Expose
    private String group;
    @SerializedName("index")
    @Expose
    private String index;

    /**
     * @return The filter
     */
    public String getFilter() {
        return filter;
    }

    /**
     * @param filter The filter
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * @return The group
     */
    public String getGroup() {
        return group;
    }

    /**
     * @param group The group
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * @return The index
     */
    public String getIndex() {
        return index;
    }

    /**
     * @param index The index
     */
    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in the order filter, group, index, and createFromParcel reads them
        // back in that same order; changing one side without the other swaps values between
        // fields.
        out.writeValue(filter);
        out.writeValue(group);
        out.writeValue(index);
    }

    public static final Parcelable.Creator<Proximity> CREATOR = new Creator<Proximity>() {
        @SuppressWarnings("unchecked")
        @Override
        public Proximity createFromParcel(Parcel in) {
            Proximity instance = new Proximity();
            // writeValue accepts null, so an unset field comes back as null; the cast to String
            // holds because only strings are written here.
            instance.filter = (String)in.readValue(String.class.getClassLoader());
            instance.group = (String)in.readValue(String.class.getClassLoader());
            instance.index = (String)in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public Proximity[] newArray(int size) {
            return new Proximity[size];
        }
    };

}
