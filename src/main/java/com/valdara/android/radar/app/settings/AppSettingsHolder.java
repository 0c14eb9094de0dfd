/*
 * Groups the six app-wide settings objects behind getters. The fields are filled by field
 * injection, which the no-argument constructor runs on itself through the AppComponentsInjector.
 * The caller therefore receives a populated holder instead of injecting it separately.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;

import javax.inject.Inject;

/**
 *  Holder for settings related  classes used in application.
 *
 */

public class AppSettingsHolder {
    @Inject
    AppStateSettings appStateSettings;
    @Inject
    AppThemeSettings appThemeSettings;
    @Inject
    UnitsSettings unitsSettings;
    @Inject
    CurrentAppLayerGroupSettings currentAppLayerGroupSettings;
    @Inject
    LastPushIdSettings lastPushIdSettings;
    @Inject
    SunsetBannerSettings sunsetBannerSettings;

    public AppSettingsHolder() {
        // The fields are package-visible, not private, so the members injector in this package can
        // assign them during this call.
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
    }

    public AppStateSettings getAppStateSettings() {
        return appStateSettings;
    }

    public AppThemeSettings getAppThemeSettings() {
        return appThemeSettings;
    }

    public UnitsSettings getUnitsSettings() {
        return unitsSettings;
    }

    public CurrentAppLayerGroupSettings getCurrentAppLayerGroupSettings() {
        return currentAppLayerGroupSettings;
    }

    public LastPushIdSettings getLastPushIdSettings() {
        return lastPushIdSettings;
    }

    public SunsetBannerSettings getSunsetBannerSettings() {
        return sunsetBannerSettings;
    }
}
