/*
 * Top-level ad configuration, holding separate lists of AdConfig entries for tablets and phones.
 * It is the value emitted by the request Observable that AdsConfigurationLoader hands out. It is
 * Parcelable, writing the two lists tablet first and phone second and reading them back in that
 * order.
 */
package com.valdara.android.radar.data.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdConfiguration implements Parcelable {

    @SerializedName("tablet")
    @Expose
    private List<AdConfig> tablet = new ArrayList<AdConfig>();

    @SerializedName("phone")
    @Expose
    private List<AdConfig> phone = new ArrayList<AdConfig>();

    /**
     * @return The tablet
     */
    public List<AdConfig> getTablet() {
        // Returns the held list itself, so changes made through it show in this object.
        return tablet;
    }

    /**
     * @return The phone
     */
    public List<AdConfig> getPhone() {
        return phone;
    }

    /**
     * @param tablet The tablet
     */
    public void setTablet(List<AdConfig> tablet) {
        this.tablet = tablet;
    }

    /**
     * @param phone The phone
     */
    public void setPhone(List<AdConfig> phone) {
        this.phone = phone;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The tablet list is written first; if either side of the read/write pair changed order,
        // the tablet and phone lists would be swapped after unparcelling.
        dest.writeValue(tablet);
        dest.writeValue(phone);
    }

    public int describeContents() {
        return 0;
    }

    public static Creator<AdConfiguration> CREATOR = new Creator<AdConfiguration>() {

        public AdConfiguration createFromParcel(Parcel in) {
            AdConfiguration instance = new AdConfiguration();
            // AdConfig's class loader is needed so Parcel can rebuild the AdConfig elements inside
            // each list.
            instance.tablet = ((List<AdConfig>) in.readValue((AdConfig.class.getClassLoader())));
            instance.phone = ((List<AdConfig>) in.readValue((AdConfig.class.getClassLoader())));
            return instance;
        }

        public AdConfiguration[] newArray(int size) {
            // Lets Parcel allocate arrays of this type when unparcelling an array.
            return new AdConfiguration[size];
        }
    };

    @Override
    public String toString() {
        return "AdConfiguration{" +
                "tablet=" + tablet +
                ", phone=" + phone +
                '}';
    }
}
