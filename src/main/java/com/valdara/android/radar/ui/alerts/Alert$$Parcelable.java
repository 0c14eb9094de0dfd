/*
 * Converts an Alert to and from an Android Parcel through the Parceler library, so alerts can be
 * passed in Bundles and Intents. writeToParcel and CREATOR delegate to the static write and read,
 * each with a fresh IdentityCollection, so an instance met twice in one pass is written once and
 * afterwards referenced only by its integer key.
 */
package com.valdara.android.radar.ui.alerts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Alert$$Parcelable
        implements Parcelable, ParcelWrapper<com.valdara.android.radar.ui.alerts.Alert> {

    private com.valdara.android.radar.ui.alerts.Alert alert;

    /**
     * Android calls this to rebuild wrappers from a parcel, and each call decodes one Alert with
     * its own identity map.
     */
    public static final Parcelable.Creator<Alert$$Parcelable> CREATOR
            = new Creator<Alert$$Parcelable>() {
        public Alert$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Alert$$Parcelable(Alert$$Parcelable
                    .read(parcel$$2, new IdentityCollection()));
        }

        public Alert$$Parcelable[] newArray(int size) {
            return new Alert$$Parcelable[size];
        }
    };

    public Alert$$Parcelable(com.valdara.android.radar.ui.alerts.Alert alert$$2) {
        alert = alert$$2;
    }

    public com.valdara.android.radar.ui.alerts.Alert getParcel() {
        return alert;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(alert, parcel$$0, flags, new IdentityCollection());
    }

    public int describeContents() {
        return 0;
    }

    public static void write(com.valdara.android.radar.ui.alerts.Alert alert$$1,
            Parcel parcel$$1,
            int flags$$1,
            IdentityCollection identityMap$$1) {
        // getKey yields -1 for an instance not yet written in this pass; any other value means
        // only that key is written.
        int identity$$1 = identityMap$$1.getKey(alert$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // The first write of an instance records it and writes its new key, then the fields in
            // exactly the order read expects: title, time, description, code, disclaimer, date.
            parcel$$1.writeInt(identityMap$$1.put(alert$$1));
            parcel$$1.writeString(alert$$1.severityTitle);
            parcel$$1.writeString(alert$$1.expirationTime);
            parcel$$1.writeString(alert$$1.description);
            parcel$$1.writeInt(alert$$1.severityCode);
            parcel$$1.writeString(alert$$1.disclaimer);
            parcel$$1.writeString(alert$$1.expirationDate);
        }
    }

    public static com.valdara.android.radar.ui.alerts.Alert read(Parcel parcel$$3,
            IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3.readInt();
        // A known key returns the instance decoded earlier in this pass, unless its slot is still
        // only reserved, which Parceler reports as an instance loop.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valdara.android.radar.ui.alerts.Alert) identityMap$$2.get(identity$$2);
        }
        // The new instance is registered under a reserved key before its fields are read, then
        // again under the key from the parcel once complete.
        int key$$1 = identityMap$$2.reserve();
        com.valdara.android.radar.ui.alerts.Alert alert$$3 = new com.valdara.android.radar.ui.alerts.Alert();
        identityMap$$2.put(key$$1, alert$$3);
        alert$$3.severityTitle = parcel$$3.readString();
        alert$$3.expirationTime = parcel$$3.readString();
        alert$$3.description = parcel$$3.readString();
        alert$$3.severityCode = parcel$$3.readInt();
        alert$$3.disclaimer = parcel$$3.readString();
        alert$$3.expirationDate = parcel$$3.readString();
        identityMap$$2.put(identity$$2, alert$$3);
        return alert$$3;
    }
}
