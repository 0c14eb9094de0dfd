/*
 * Gson-mapped alerts headline response, holding a Metadata object plus a list of Notification, and
 * made Parcelable. writeToParcel writes the metadata and then the list, and CREATOR reads them
 * back in that order. The two must change together, or a read takes one field's data for the
 * other.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class G8AlertsHeadlines implements Parcelable
{

    public static final Parcelable.Creator<G8AlertsHeadlines> CREATOR = new Creator<G8AlertsHeadlines>() {

        public G8AlertsHeadlines createFromParcel(Parcel in) {
            G8AlertsHeadlines instance = new G8AlertsHeadlines();
            instance.metadata = ((Metadata) in.readValue((Metadata.class.getClassLoader())));
            // readList adds into the given list, so it must not be null
            instance.notifications = new ArrayList<>();
            // A list written as null comes back as an empty ArrayList, so a parcel round trip
            // turns null notifications into an empty list.
            in.readList(instance.notifications, (Notification.class.getClassLoader()));
            return instance;
        }

        public G8AlertsHeadlines[] newArray(int size) {
            return (new G8AlertsHeadlines[size]);
        }

    };

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications = null;

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(metadata);
        dest.writeList(notifications);
    }

    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

}
