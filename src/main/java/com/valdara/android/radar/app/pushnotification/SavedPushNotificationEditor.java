/*
 * Contract for updating or removing single push notification entries, and for registering
 * listeners that hear about those changes.
 */
package com.valdara.android.radar.app.pushnotification;

public interface SavedPushNotificationEditor {
    interface PushNotificationInfosChangeListener {

        /**
         * No payload is passed, so a listener learns only that a change happened and must read the
         * entries itself.
         */
        void onPushNotificationInfosChanged();
    }

    void updatePushNotificationInfo(PushNotificationInfo pushNotificationInfo);
    void removePushNotificationInfo(PushNotificationInfo pushNotificationInfo);

    void addPushNotificationInfosChangeListener(
            PushNotificationInfosChangeListener pushNotificationInfosChangeListener);
    void removePushNotificationInfosChangeListener(
            PushNotificationInfosChangeListener pushNotificationInfosChangeListener);


}
