/*
 * Gives access to stored push notification entries: the editor for changing them, queries by
 * location type, follow-me flag or location, and lookup of the stored location nearest to an
 * alert.
 */
package com.valdara.android.radar.app.pushnotification;

import com.valdara.android.radar.app.location.LocationInfo;

import java.util.List;

public interface PushNotificationManager {
    SavedPushNotificationEditor getPushNotificationEditor();

    List<PushNotificationInfo> getPushNotificationsList();

    List<PushNotificationInfo> getPushNotifications(LocationInfo.Type locationType);

    List<PushNotificationInfo> getPushNotifications(boolean isFollowMe);

    PushNotificationInfo getPushNotificationInfo(LocationInfo locationInfo);

    boolean isPushNotificationInfoCreated(LocationInfo locationInfo);

    /**
     * Implementations may return null when the key cannot be resolved to a stored location.
     */
    LocationInfo getNearestPushLocation(String alertLocationKey);
}
