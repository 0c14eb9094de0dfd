package com.valdara.android.radar.app.location;

/**
 * Switches the current location info.
 */
public interface LocationInfoSwitcher {

    void setCurrentGpsLocationInfo(boolean enabling);

    void setCurrentLocationInfo(LocationInfo info);

}
