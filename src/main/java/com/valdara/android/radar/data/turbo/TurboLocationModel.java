/*
 * Pairs a Turbo response with the LocationInfo it was loaded for; both references are final but
 * stored as given, without copying or null checks.
 */
package com.valdara.android.radar.data.turbo;

import com.valdara.android.radar.app.location.LocationInfo;

public class TurboLocationModel {

    private final LocationInfo locationInfo;
    private final Turbo turbo;

    public TurboLocationModel(LocationInfo locationInfo, Turbo turbo) {
        this.locationInfo = locationInfo;
        this.turbo = turbo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public Turbo getTurbo() {
        return turbo;
    }
}
