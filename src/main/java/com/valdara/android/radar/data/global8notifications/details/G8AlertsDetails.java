/*
 * Gson maps the JSON "metadata" and "notification" objects onto these two fields. The object can
 * also travel through an Android Parcel: writeToParcel writes both fields in order, and CREATOR
 * reads them back in that same order.
 */
package com.valdara.android.radar.data.global8notifications.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class G8AlertsDetails implements Parcelable{

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("notification")
    @Expose
    private Notification notification;

    /**
     *
     * @return
     * The metadata
     */
    public Metadata getMetadata() {
        return metadata;
    }

    /**
     *
     * @param metadata
     * The metadata
     */
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     *
     * @return
     * The notification
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     *
     * @param notification
     * The notification
     */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so null fields are preserved as null;
        // the order here must match createFromParcel.
        dest.writeValue(metadata);
        dest.writeValue(notification);
    }

    public static final Parcelable.Creator<G8AlertsDetails> CREATOR
            = new Parcelable.Creator<G8AlertsDetails>() {
        @Override
        public G8AlertsDetails createFromParcel(Parcel in) {
            // Built through the implicit no-arg constructor, and fields are set directly without
            // the setters.
            G8AlertsDetails instance = new G8AlertsDetails();
            // The Metadata class loader lets readValue locate the stored object's CREATOR; the
            // cast fails if the parcel's order does not match writeToParcel.
            instance.metadata = (com.valdara.android.radar.data.global8notifications.details.Metadata) in.readValue(
                    com.valdara.android.radar.data.global8notifications.details.Metadata.class
                            .getClassLoader());
            instance.notification = (com.valdara.android.radar.data.global8notifications.details.Notification) in.readValue(
                    com.valdara.android.radar.data.global8notifications.details.Notification.class
                            .getClassLoader());
            return instance;
        }

        @Override
        public G8AlertsDetails[] newArray(int size) {
            // Required by Parcelable.Creator for deserializing arrays; the new array holds only
            // nulls.
            return new G8AlertsDetails[size];
        }
    };
}
