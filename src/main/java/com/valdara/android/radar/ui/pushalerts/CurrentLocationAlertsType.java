/*
 * Lists the alert types offered for the current location, each tied to a display string resource
 * and to a push NotificationType. Declaration order fixes both the row order on screen and the
 * ordinal ids, and two lookups map back from an ordinal or from a NotificationType.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.twc.radar.R;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;

enum CurrentLocationAlertsType {
    SEVERE_WEATHER(R.string.severe_weather_layer_name, PushNotificationInfo.NotificationType.SEVERE_WEATHER),
    PRECIPITATION(R.string.precipitation, PushNotificationInfo.NotificationType.PRECIPITATION),
    LIGHTNING(R.string.lightning_layer_name, PushNotificationInfo.NotificationType.LIGHTNING);

    private final int nameRes;
    private PushNotificationInfo.NotificationType notificationType;

    CurrentLocationAlertsType(int nameRes, PushNotificationInfo.NotificationType notificationType) {
        this.nameRes = nameRes;
        this.notificationType = notificationType;
    }

    public int getNameRes() {
        return nameRes;
    }

    public PushNotificationInfo.NotificationType getNotificationType() {
        return notificationType;
    }

    /**
     * Matches by ordinal, so ids depend on declaration order: 0 is SEVERE_WEATHER and 2 is
     * LIGHTNING; any other id throws IllegalArgumentException.
     */
    public static CurrentLocationAlertsType valueOf(int id) {
        for (CurrentLocationAlertsType value : values()) {
            if (value.ordinal() == id) {
                return value;
            }
        }
        throw new IllegalArgumentException("No such id exist for SettingsType: " + id);
    }

    /**
     * Unlike the ordinal lookup, an unmatched NotificationType returns null instead of throwing,
     * so callers must check the result.
     */
    public static CurrentLocationAlertsType valueOf(PushNotificationInfo.NotificationType notificationType) {
        for (CurrentLocationAlertsType value : values()) {
            if (value.notificationType.equals(notificationType)) {
                return value;
            }
        }

        return null;
    }
}
