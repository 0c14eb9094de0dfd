/*
 * Holds one string read by Gson from the JSON key "umuri" and lets it travel between Android
 * components as a Parcelable; the parcel carries only that single value.
 */
package com.valdara.android.radar.data.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GptUrl implements Parcelable {

    @SerializedName("umuri")
    @Expose
    private String umuri;

    /**
     * The getUmuri
     * @return The umuri
     */
    public String getUmuri() {
        return umuri;
    }

    /**
     * The setUmuri
     * @param umuri The umuri
     */
    public void setUmuri(String umuri) {
        this.umuri = umuri;
    }

    public static final Parcelable.Creator<GptUrl> CREATOR = new Creator<GptUrl>() {


        public GptUrl createFromParcel(Parcel in) {
            GptUrl instance = new GptUrl();
            // readValue returns the tagged value that writeToParcel wrote, so a null umuri comes
            // back as null rather than failing.
            instance.umuri = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public GptUrl[] newArray(int size) {
            return (new GptUrl[size]);
        }

    };

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the string, which is what lets createFromParcel read
        // it back with readValue, null included.
        dest.writeValue(umuri);
    }

}
