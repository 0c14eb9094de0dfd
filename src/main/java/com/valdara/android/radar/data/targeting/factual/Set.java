/*
 * Gson model with a single group string, mapped to the JSON key group, that can be parcelled:
 * writeToParcel writes group and CREATOR reads it back, null included.
 */
package com.valdara.android.radar.data.targeting.factual;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shares its simple name with java.util.Set, so code in this package that names Set without
 * importing java.util.Set gets this class.
 */
public class Set implements Parcelable {

    @SerializedName("group")
    @Expose
    private String group;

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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(group);
    }

    public static final Parcelable.Creator<Set> CREATOR = new Creator<Set>() {
        @SuppressWarnings("unchecked")
        @Override
        public Set createFromParcel(Parcel in) {
            Set instance = new Set();
            instance.group = (String)in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public Set[] newArray(int size) {
            return new Set[size];
        }
    };

}
