/*
 * Gives one feature's location settings, current-location data holder and location switcher, each
 * declared non-null.
 */
package com.valdara.android.radar.app.location;

import javax.annotation.Nonnull;

public interface LocationFeature {

    @Nonnull
    LocationInfoSettings getLocationInfoSettings();

    @Nonnull
    CurrentLocationDataHolder getDataHolder();

    @Nonnull
    LocationInfoSwitcher getLocationInfoSwitcher();

}
