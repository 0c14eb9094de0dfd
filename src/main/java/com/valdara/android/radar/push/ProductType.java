package com.valdara.android.radar.push;

/**
 * Alert products a push notification can carry. Each follow-me notification type names its
 * product through {@link com.valdara.android.radar.app.pushnotification.PushNotificationInfo.NotificationType}.
 */
public enum ProductType {
    FOLLOW_ME_SEVERE,
    FOLLOW_ME_LIGHTNING_STRIKES,
    FOLLOW_ME_REAL_TIME_RAIN
}
