/*
 * Gson-mapped audience entry holding an id and an abbreviation, read from the JSON keys "id" and
 * "abbr". It can be passed between Android components as a Parcelable.
 */
package com.valdara.android.radar.data.targeting.lotame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Audience implements Parcelable{
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("abbr")
    @Expose
    private String abbr;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The abbr
     */
    public String getAbbr() {
        return abbr;
    }

    /**
     * 
     * @param abbr
     *     The abbr
     */
    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads id first and abbr second, so this order must stay matched.
        // writeValue also writes a type marker, so null fields come back as null.
        dest.writeValue(id);
        dest.writeValue(abbr);
    }

    /**
     * Builds the instance with the no-argument constructor and assigns the private fields
     * directly, without going through the setters.
     */
    public static final Creator<Audience> CREATOR = new Creator<Audience>() {
        @Override
        public Audience createFromParcel(Parcel source) {
            Audience audience = new Audience();
            audience.id = (String) source.readValue(String.class.getClassLoader());
            audience.abbr = (String) source.readValue(String.class.getClassLoader());
            return audience;
        }

        @Override
        public Audience[] newArray(int size) {
            return new Audience[size];
        }
    };
}
