/*
 * Gson-mapped metadata object whose six fields come from JSON keys such as "transaction_id" and
 * "status_code". It implements Parcelable. writeToParcel writes the six fields, and CREATOR reads
 * them back in the same fixed order; a parcel written by one and read by the other stays aligned
 * only while both lists keep that order.
 */
package com.valdara.android.radar.data.global8notifications.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata implements Parcelable {

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("notification_id")
    private String notificationId;
    /**
     * A boxed Integer, so a missing JSON key leaves it null rather than 0, and that null survives
     * the parcel round trip.
     */
    @Expose
    @SerializedName("expire_time_gmt")
    private Integer expireTimeGmt;
    /**
     * Also boxed, so an absent status is null rather than 0.
     */
    @Expose
    @SerializedName("status_code")
    private Integer statusCode;

    /**
     * @return The transactionId
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId The transaction_id
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * @return The version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version The version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return The notificationId
     */
    public String getNotificationId() {
        return notificationId;
    }

    /**
     * @param notificationId The notification_id
     */
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * @return The expireTimeGmt
     */
    public Integer getExpireTimeGmt() {
        return expireTimeGmt;
    }

    /**
     * @param expireTimeGmt The expire_time_gmt
     */
    public void setExpireTimeGmt(Integer expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    /**
     * @return The statusCode
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * @param statusCode The status_code
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, including null, so unset strings and integers
        // are restored as null.
        dest.writeValue(transactionId);
        dest.writeValue(version);
        dest.writeValue(language);
        dest.writeValue(notificationId);
        dest.writeValue(expireTimeGmt);
        dest.writeValue(statusCode);
    }

    public static final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            Metadata instance = new Metadata();
            // Reads must follow the write order exactly; if two String fields were swapped, the
            // values would land in the wrong fields with no error.
            instance.transactionId = (String) in.readValue(String.class.getClassLoader());
            instance.version = (String) in.readValue(String.class.getClassLoader());
            instance.language = (String) in.readValue(String.class.getClassLoader());
            instance.notificationId = (String) in.readValue(String.class.getClassLoader());
            // A wrong order would fail here at runtime, because an Integer read would meet a
            // String value and the cast would throw ClassCastException.
            instance.expireTimeGmt = (Integer) in.readValue(Integer.class.getClassLoader());
            instance.statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
            return instance;
        }

        @Override
        public Metadata[] newArray(int size) {
            // Returns an array of nulls for Parcel's array reading.
            return new Metadata[size];
        }
    };
}
