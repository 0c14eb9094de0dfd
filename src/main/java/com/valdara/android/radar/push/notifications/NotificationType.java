/*
 * Alert categories, each bound to a fixed integer used as its notification id; the values in use
 * are 3 and 5 through 15.
 */
package com.valdara.android.radar.push.notifications;

public enum  NotificationType {
    RAIN_SNOW(3),
    REALTIME_RAIN(5),
    SEVERE(6),
    LIGHTNING_STRIKE(7),
    HEAVY_RAIN(8),
    THUNDERSTORM(9),
    EXTREME_HEAT(10),
    HIGH_WIND(11),
    DENSE_FOG(12),
    EXTREME_COLD(13),
    HEAVY_SNOW(14),
    ICE(15);


    private final int notificationId;

    private NotificationType(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }

}
