/*
 * A Gson model of one zip code and its segment strings, which can also travel through a Parcel.
 * The Parcel constructor reads the zip first and the list second, the order writeToParcel writes
 * them, and CREATOR uses that constructor.
 */
package com.valdara.android.radar.data.targeting.wfx;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The WeatherFX segments of one contextual zip code. Parcelled as zip, then segments.
 */
public class Zc implements Parcelable {

    @Expose
    @SerializedName("zip")
    private String zip;
    @Expose
    @SerializedName("segments")
    private List<String> segments;

    /**
     * Both fields stay null until Gson fills them, so a key missing from the JSON leaves its field
     * null.
     */
    public Zc() {
    }

    protected Zc(Parcel in) {
        zip = in.readString();
        // A null list written by writeStringList comes back as null, not as an empty list.
        segments = in.createStringArrayList();
    }

    public String getZip() {
        return zip;
    }

    public List<String> getSegments() {
        return segments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zip);
        dest.writeStringList(segments);
    }

    public static final Parcelable.Creator<Zc> CREATOR = new Parcelable.Creator<Zc>() {
        @Override
        public Zc createFromParcel(Parcel in) {
            return new Zc(in);
        }

        @Override
        public Zc[] newArray(int size) {
            return new Zc[size];
        }
    };
}
