/*
 * Builds, for each identifier, a feature backed by its own preference file, a fresh data holder
 * and a switcher. Every feature it creates shares the one cache and event bus passed in, so clear
 * empties the cache for all identifiers at once.
 */
package com.valdara.android.radar.app.location;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.logging.LogUtils;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

class BaseLocationFeatureProvider extends AbstractLocationFeatureProvider {
    /**
     * For identifier "home", the settings file name becomes "prefs_" + "home" + "_location_info",
     * that is "prefs_home_location_info".
     */
    private static final String LOCATION_SETTINGS_FILE_PREFIX = "prefs_";
    private static final String LOCATION_SETTINGS_FILE_SUFFIX = "_location_info";

    private final Context context;
    private final LocationInfoCache cache;
    private final EventBus eventBus;

    BaseLocationFeatureProvider(
            @Nonnull final Context context,
            final LocationInfoCache cache,
            @Nonnull final EventBus eventBus) {
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        this.cache = Preconditions.checkNotNull(cache, "cache cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    @Nonnull
    @Override
    BaseLocationFeature createLocationFeature(@Nonnull final String identifier) {
        Preconditions.checkNotNull(identifier, "identifier cannot be null");

        LogUtils.d(tag, "createLocationFeature :: identifier = " + identifier);

        final String settingsSubPath = LOCATION_SETTINGS_FILE_PREFIX + identifier;
        final String dbSettingsSubPath = settingsSubPath + LOCATION_SETTINGS_FILE_SUFFIX;

        // The same settings object goes to both the feature and its switcher, so what the switcher
        // writes is what the feature reads back.
        final LocationInfoSettings locationInfoSettings = new CurrentLocationInfoSettingsImpl(
                context, dbSettingsSubPath, eventBus);
        return BaseLocationFeature.builder()
                .setLocationInfoSettings(locationInfoSettings)
                .setLocationInfoDataHolder(new CurrentLocationDataHolderImpl())
                .setLocationInfoSwitcher(new BaseLocationInfoSwitcher(locationInfoSettings, cache,
                        eventBus))
                .build();
    }

    /**
     * Clears only the shared cache. The per-identifier preference files and the features already
     * in the map stay as they are.
     */
    @Override
    public void clear() {
        cache.clear();
    }
}
