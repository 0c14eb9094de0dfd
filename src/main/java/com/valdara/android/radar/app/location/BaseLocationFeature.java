/*
 * Immutable bundle of a location feature's settings, data holder and switcher, assembled through a
 * nested builder. The builder's setters reject null right away, and the private constructor checks
 * all three parts again, so build throws NullPointerException if any setter was skipped. The
 * feature only exposes the three parts, plus the current location type read live from its
 * settings.
 */
package com.valdara.android.radar.app.location;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

class BaseLocationFeature implements LocationFeature {
    @Nonnull
    private final AbstractLocationInfoSwitcher locationInfoSwitcher;
    @Nonnull
    private final CurrentLocationDataHolderImpl locationInfoDataHolder;
    @Nonnull
    private final LocationInfoSettings locationInfoSettings;

    /**
     * Mutable collector whose instances come only from builder(), because its constructor is
     * private.
     */
    static class Builder {
        private LocationInfoSettings locationInfoSettings;
        private CurrentLocationDataHolderImpl locationInfoDataHolder;
        private AbstractLocationInfoSwitcher locationInfoSwitcher;

        private Builder() {}

        @SuppressWarnings("unused")
        Builder setLocationInfoSwitcher(@Nonnull final AbstractLocationInfoSwitcher locationInfoSwitcher) {
            this.locationInfoSwitcher = Preconditions.checkNotNull(locationInfoSwitcher, "locationInfoSwitcher cannot be null");
            return this;
        }

        @SuppressWarnings("unused")
        AbstractLocationInfoSwitcher getLocationInfoSwitcher() {
            return locationInfoSwitcher;
        }

        Builder setLocationInfoDataHolder(@Nonnull final CurrentLocationDataHolderImpl locationInfoDataHolder) {
            this.locationInfoDataHolder = Preconditions.checkNotNull(locationInfoDataHolder, "locationInfoDataHolder cannot be null");
            return this;
        }

        @SuppressWarnings("unused")
        CurrentLocationDataHolderImpl getLocationInfoDataHolder() {
            return locationInfoDataHolder;
        }

        Builder setLocationInfoSettings(@Nonnull final LocationInfoSettings locationInfoSettings) {
            this.locationInfoSettings = Preconditions.checkNotNull(locationInfoSettings, "locationInfoSettings cannot be null");
            return this;
        }

        @SuppressWarnings("unused")
        LocationInfoSettings getLocationInfoSettings() {
            return locationInfoSettings;
        }

        /**
         * Each call creates a new feature from the builder's current fields, so one builder can
         * yield several features that share the same parts.
         */
        BaseLocationFeature build() {
            return new BaseLocationFeature(this);
        }
    }

    /**
     * Reads the fields through the builder's getters and repeats the null checks, because a
     * builder whose setter was never called still holds null.
     */
    private BaseLocationFeature(final Builder builder) {
        locationInfoSwitcher = Preconditions.checkNotNull(builder.getLocationInfoSwitcher(),
                "locationInfoSwitcher cannot be null");
        locationInfoDataHolder = Preconditions.checkNotNull(builder.getLocationInfoDataHolder(),
                "locationInfoDataHolder cannot be null");
        locationInfoSettings = Preconditions.checkNotNull(builder.getLocationInfoSettings(),
                "locationInfoSettings cannot be null");
    }

    static Builder builder() {
        return new Builder();
    }

    @Nonnull
    @Override
    public AbstractLocationInfoSwitcher getLocationInfoSwitcher() {
        return locationInfoSwitcher;
    }

    @Nonnull
    @Override
    public CurrentLocationDataHolderImpl getDataHolder() {
        return locationInfoDataHolder;
    }

    @Nonnull
    @Override
    public LocationInfoSettings getLocationInfoSettings() {
        return locationInfoSettings;
    }

    /**
     * Not cached: each call reads the stored type from the settings, so it follows changes made by
     * the switcher.
     */
    LocationInfoType getLocationInfoType() {
        return locationInfoSettings.getCurrentLocationInfoType();
    }
}
