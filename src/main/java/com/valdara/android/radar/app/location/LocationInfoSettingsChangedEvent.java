package com.valdara.android.radar.app.location;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * This event is used when Current LocationInfo has been changed
 */
class LocationInfoSettingsChangedEvent {

    /**
     * Holds the settings object itself, so subscribers read whatever it contains when they handle
     * the event.
     */
    private final LocationInfoSettings settings;

    /**
     * A null argument throws NullPointerException here, so events built this way never reach a
     * subscriber with null settings.
     */
    LocationInfoSettingsChangedEvent(@Nonnull LocationInfoSettings settings) {
        this.settings = Preconditions.checkNotNull(settings, "settings cannot be null");
    }

    LocationInfoSettings getSettings() {
        return settings;
    }
}
