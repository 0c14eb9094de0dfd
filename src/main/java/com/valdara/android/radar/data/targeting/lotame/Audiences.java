/*
 * Wraps the list of Audience entries found under the JSON key "Audience". The list starts empty,
 * so a response without that key still leaves a list to iterate, and the whole list is written to
 * and read from a Parcel as one value.
 */
package com.valdara.android.radar.data.targeting.lotame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Audiences implements Parcelable{

    @SerializedName("Audience")
    @Expose
    private List<Audience> Audience = new ArrayList<Audience>();

    /**
     * 
     * @return
     *     The Audience
     */
    public List<Audience> getAudience() {
        return Audience;
    }

    /**
     * 
     * @param Audience
     *     The Audience
     */
    public void setAudience(List<Audience> Audience) {
        this.Audience = Audience;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores the list element by element, and each Audience is flattened through
        // its own writeToParcel.
        dest.writeValue(Audience);
    }

    public static final Creator<Audiences> CREATOR = new Creator<Audiences>() {
        @Override
        public Audiences createFromParcel(Parcel source) {
            Audiences audiences = new Audiences();
            // Uses this class's loader, which also resolves Audience from the same package. The
            // cast is not checked against the element type here.
            audiences.Audience = (List<Audience>) source.readValue(Audiences.class.getClassLoader());
            return audiences;
        }

        @Override
        public Audiences[] newArray(int size) {
            return new Audiences[size];
        }
    };
}
