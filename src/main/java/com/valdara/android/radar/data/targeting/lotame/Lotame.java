/*
 * Root of the parsed response; it holds only the Profile found under the JSON key "Profile". This
 * is the type the data manager caches, and its Parcel form is that single nested value.
 */
package com.valdara.android.radar.data.targeting.lotame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lotame implements Parcelable{
    @SerializedName("Profile")
    @Expose
    private Profile Profile;

    /**
     * 
     * @return
     *     The Profile
     */
    public Profile getProfile() {
        return Profile;
    }

    /**
     * 
     * @param Profile
     *     The Profile
     */
    public void setProfile(Profile Profile) {
        this.Profile = Profile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue flattens the nested Profile through its own writeToParcel, or writes a null
        // marker when there is none.
        dest.writeValue(Profile);
    }

    public static final Creator<Lotame> CREATOR = new Creator<Lotame>() {
        @Override
        public Lotame createFromParcel(Parcel source) {
            Lotame lotame = new Lotame();
            // Passes Profile's class loader so the creator of the nested Parcelable can be found.
            lotame.Profile = (Profile) source.readValue(Profile.class.getClassLoader());
            return lotame;
        }

        @Override
        public Lotame[] newArray(int size) {
            return new Lotame[size];
        }
    };
}
