/*
 * Immutable event that carries one LocationInfo, fixed at construction. Nothing here rejects null.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.location.LocationInfo;

class OnSavedLocationSelectedEvent {

    private final LocationInfo locationInfo;

    OnSavedLocationSelectedEvent(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }
}
