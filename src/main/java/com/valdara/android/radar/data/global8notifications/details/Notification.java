/*
 * Gson fills the three exposed fields from JSON; writeToParcel writes severity, expiry and texts
 * in that order and CREATOR reads them back in the same order into a new instance, so adding a
 * field means changing both sides together.
 */
package com.valdara.android.radar.data.global8notifications.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the notification block of an alert detail: severity, expiry and the text blocks.
 * Parcelled in declaration order.
 */
public class Notification implements Parcelable {

    @Expose
    @SerializedName("severity_cd")
    private Integer severityCd;
    @Expose
    @SerializedName("expire_dt_tm_local")
    private String expireDtTmLocal;
    @Expose
    @SerializedName("texts")
    private List<Text> texts = new ArrayList<>();

    /**
     * @return The severityCd
     */
    public Integer getSeverityCd() {
        return severityCd;
    }

    /**
     * @return The expireDtTmLocal
     */
    public String getExpireDtTmLocal() {
        return expireDtTmLocal;
    }

    /**
     * @return The texts
     */
    public List<Text> getTexts() {
        return texts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null severity or expiry comes back as
        // null.
        dest.writeValue(severityCd);
        dest.writeValue(expireDtTmLocal);
        dest.writeList(texts);
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            Notification instance = new Notification();
            instance.severityCd = (Integer) in.readValue(Integer.class.getClassLoader());
            instance.expireDtTmLocal = (String) in.readValue(String.class.getClassLoader());
            // Text's class loader lets readList rebuild the Text elements.
            in.readList(instance.texts, Text.class.getClassLoader());
            return instance;
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
