/*
 * Holds the scatter segments of one entry as three lists, filled by Gson from the zcs, nzcs and
 * hzcs keys and passed between Android components through a Parcel. writeToParcel writes the lists
 * one after another, and CREATOR rebuilds them in that same order with each element type's own
 * CREATOR, so the two sides must change together.
 */
package com.valdara.android.radar.data.targeting.wfx;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One scatter segment entry: the segments per contextual zip (zcs), per nearby zip (nzcs) and per
 * home zip (hzcs). Parcelled in declaration order.
 */
public class ScatterSeg implements Parcelable {

    /**
     * Starts as an empty list, so a JSON answer without this key leaves an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("zcs")
    private List<Zc> zcs = new ArrayList<>();
    @Expose
    @SerializedName("nzcs")
    private List<Nzc> nzcs = new ArrayList<>();
    @Expose
    @SerializedName("hzcs")
    private List<Hzc> hzcs = new ArrayList<>();

    public List<Zc> getZcs() {
        return zcs;
    }

    public List<Nzc> getNzcs() {
        return nzcs;
    }

    public List<Hzc> getHzcs() {
        return hzcs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reads in createFromParcel; swapping two writes would hand one
        // list's bytes to another type's CREATOR.
        dest.writeTypedList(zcs);
        dest.writeTypedList(nzcs);
        dest.writeTypedList(hzcs);
    }

    public static final Parcelable.Creator<ScatterSeg> CREATOR = new Parcelable.Creator<ScatterSeg>() {
        @Override
        public ScatterSeg createFromParcel(Parcel in) {
            ScatterSeg instance = new ScatterSeg();
            // The empty lists from the field initializers are replaced; a null list written
            // earlier comes back as null.
            instance.zcs = in.createTypedArrayList(Zc.CREATOR);
            instance.nzcs = in.createTypedArrayList(Nzc.CREATOR);
            instance.hzcs = in.createTypedArrayList(Hzc.CREATOR);
            return instance;
        }

        @Override
        public ScatterSeg[] newArray(int size) {
            return new ScatterSeg[size];
        }
    };
}
