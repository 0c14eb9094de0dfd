/*
 * Gson model of the Factual config response, holding two lists that can also travel in an Android
 * Parcel. The proximity and set fields map to JSON keys of the same names. writeToParcel and
 * CREATOR move them as whole list values, so the read order must match the write order.
 */
package com.valdara.android.radar.data.targeting.factual;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Factual implements Parcelable {
    @SerializedName("proximity")
    @Expose
    private List<Proximity> proximity = new ArrayList<>();
    /**
     * Set here is this package's Set class, not java.util.Set, which this file does not import.
     */
    @SerializedName("set")
    @Expose
    private List<Set> set = new ArrayList<>();

    /**
     * @return The proximity
     */
    public List<Proximity> getProximity() {
        return proximity;
    }

    /**
     * @param proximity The proximity
     */
    public void setProximity(List<Proximity> proximity) {
        this.proximity = proximity;
    }

    /**
     * @return The set
     */
    public List<Set> getSet() {
        return set;
    }

    /**
     * @param set The set
     */
    public void setSet(List<Set> set) {
        this.set = set;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Both lists start empty, but a setter can make one null; writeValue accepts null, and it
        // then reads back as null.
        out.writeValue(proximity);
        out.writeValue(set);
    }

    public static final Parcelable.Creator<Factual> CREATOR = new Creator<Factual>() {
        @SuppressWarnings("unchecked")
        @Override
        public Factual createFromParcel(Parcel in) {
            Factual instance = new Factual();
            // The class loader passed lets the Parcel locate Proximity, and below Set, when
            // restoring the list elements.
            instance. proximity = (List<Proximity>)in.readValue(Proximity.class.getClassLoader());
            instance.set = (List<Set>)in.readValue(Set.class.getClassLoader());
            return instance;
        }

        @Override
        public Factual[] newArray(int size) {
            return new Factual[size];
        }

    };

}
