/*
 * Adapts a shared-preferences change callback so that each change is handed, with the stored app
 * and token updater, to a static method on RadarApp.
 */
package com.valdara.android.radar.app;

import android.content.SharedPreferences;

import com.valdara.android.weather.analyticslibrary.AppsFlyerProviderImpl;

/**
 * Lambda class used by initAnalytics in {@link RadarApp}.
 */
public final class RadarAppAnalyticsPreferenceListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final RadarApp app;
    private final AppsFlyerProviderImpl.FcmTokenUpdater updater;

    public RadarAppAnalyticsPreferenceListener(RadarApp app,
                                               AppsFlyerProviderImpl.FcmTokenUpdater updater) {
        this.app = app;
        this.updater = updater;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Passes the captured app and updater first, then the changed preferences and key,
        // unchanged.
        RadarApp._lambda$initAnalytics$6(app, updater, preferences, key);
    }
}
