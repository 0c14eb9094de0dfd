package com.valdara.android.radar.app.location;

/**
 * Abstraction which provides access to LocationInfo settings.
 */

public interface LocationInfoSettings {

    /**
     * Save location info params: id, type, isNotificationsEnabled
     *
     * @param locationId   LocationInfo id
     * @param locationType LocationInfo Type
     */
    void setCurrentLocationInfoParams(int locationId, LocationInfoType locationType, boolean isNotificationsEnabled);

    /**
     * @return current LocationInfo id, or {@link LocationInfo#UNPERSISTED_INSTANCE_ID} if none is set
     */
    int getCurrentLocationInfoId();

    void clear();

    /**
     * When this returns EMPTY, the manager skips reloading on a settings-changed event.
     */
    LocationInfoType getCurrentLocationInfoType();
}
