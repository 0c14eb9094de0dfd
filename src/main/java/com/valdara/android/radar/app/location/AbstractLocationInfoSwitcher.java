/*
 * Holds the settings, cache and event bus a location switcher needs, and turns switch and
 * GPS-reload notifications into events posted on the shared EventBus. Subclasses read the settings
 * and cache through the package getters and call the notify methods after changing the current
 * location.
 */
package com.valdara.android.radar.app.location;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

abstract class AbstractLocationInfoSwitcher implements LocationInfoSwitcher {
    protected final String tag = getClass().getSimpleName();

    private final LocationInfoSettings settings;
    private final LocationInfoCache cache;
    private final EventBus eventBus;

    /**
     * Every argument is required, and a null one throws NullPointerException before the switcher
     * can be used.
     */
    AbstractLocationInfoSwitcher(
            @Nonnull final LocationInfoSettings locationInfoSettings,
            @Nonnull final LocationInfoCache locationInfoCache,
            @Nonnull final EventBus eventBus) {
        settings = Preconditions.checkNotNull(locationInfoSettings, "locationInfoDao cannot be null");
        cache = Preconditions.checkNotNull(locationInfoCache, "cache cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    LocationInfoSettings getLocationInfoSettings() {
        return settings;
    }

    LocationInfoCache getLocationInfoCache() {
        return cache;
    }

    protected void notifyLocationInfoSwitchedListeners(final LocationInfoSettings locationInfoSettings,
                                                       final LocationInfo newLocationInfo,
                                                       final LocationInfo oldLocationInfo) {
        eventBus.post(new LocationInfoSwitchedEvent(locationInfoSettings, newLocationInfo, oldLocationInfo));
    }

    /**
     * The posted event carries no data, so subscribers react to its type alone.
     */
    protected void notifyGpsForceReloadListeners() {
        eventBus.post(new GpsForceReloadEvent());
    }
}
