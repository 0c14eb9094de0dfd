/*
 * Builds the "Notifications (inside of settings)" analytics event with one attribute whose key is
 * "notification name" and whose value is "on" or "off". The defaults factory sets it to "off". The
 * setter returns the same instance, and CREATOR rebuilds the event from a Parcel.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class NotificationsSettingsAnalyticsEvent extends AbstractAnalyticsEvent {

    private static final String NOTIFICATION_NAME_ATTR_NAME = "notification name";

    /**
     * Creates an instance with its attributes initialized to default values
     */
    public static NotificationsSettingsAnalyticsEvent getInitializedWithDefaultsInstance() {
        // Starts from "off", so a caller reporting an enabled notification must call
        // setNotificationEnabled(ON_STR) on the result.
        return new NotificationsSettingsAnalyticsEvent().setNotificationEnabled(AnalyticsPermittedValues.OFF_STR);
    }

    public NotificationsSettingsAnalyticsEvent() {
        super("Notifications (inside of settings)");
    }

    protected NotificationsSettingsAnalyticsEvent(Parcel src) {
        super(src);
    }

    /**
     * OnOff lets lint accept only "on" or "off" literals; the value is stored under the key above.
     */
    public NotificationsSettingsAnalyticsEvent setNotificationEnabled(@AnalyticsPermittedValues.OnOff String enabled) {
        addAttr(NOTIFICATION_NAME_ATTR_NAME, enabled);
        return this;
    }

    public static final Parcelable.Creator<NotificationsSettingsAnalyticsEvent> CREATOR = new Parcelable
            .Creator<NotificationsSettingsAnalyticsEvent>() {

        @Override
        public NotificationsSettingsAnalyticsEvent createFromParcel(Parcel souce) {
            return new NotificationsSettingsAnalyticsEvent(souce);
        }

        @Override
        public NotificationsSettingsAnalyticsEvent[] newArray(int size) {
            return new NotificationsSettingsAnalyticsEvent[size];
        }
    };
}
