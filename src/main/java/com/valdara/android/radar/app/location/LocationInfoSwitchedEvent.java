/*
 * Immutable event describing a change of the current location for one set of location settings,
 * carrying those settings plus the new and previous location info. The settings and the new info
 * are required, and a null for either throws at construction. The previous info may be null, and
 * LocationInfosEditorImpl reads it to decide whether an old quick location must be dropped.
 */
package com.valdara.android.radar.app.location;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Container which stores the info about the switched location info and the current location settings.
 */
class LocationInfoSwitchedEvent {

    private final LocationInfoSettings locationInfoSettings;

    private final LocationInfo newLocationInfo;
    private final LocationInfo prevLocationInfo;

    LocationInfoSwitchedEvent(@Nonnull LocationInfoSettings locationInfoSettings,
                                      @Nonnull LocationInfo newLocationInfo,
                                      LocationInfo prevLocationInfo) {
        this.locationInfoSettings = Preconditions.checkNotNull(locationInfoSettings, "locationInfoSettings cannot be null");
        this.newLocationInfo = Preconditions.checkNotNull(newLocationInfo, "newLocationInfo cannot be null");
        // Left unchecked on purpose, so readers of getPrevLocationInfo must handle null, as
        // onLocationInfoSwitched does.
        this.prevLocationInfo = prevLocationInfo;
    }

    LocationInfoSettings getLocationInfoSettings() {
        return locationInfoSettings;
    }

    LocationInfo getNewLocationInfo() {
        return newLocationInfo;
    }

    LocationInfo getPrevLocationInfo() {
        return prevLocationInfo;
    }

}
