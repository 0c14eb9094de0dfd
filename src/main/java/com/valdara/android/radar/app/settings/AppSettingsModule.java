/*
 * Dagger module that builds each app-wide settings object once per RadarAppScope. Five of them are
 * implementation classes, each given the RadarApp as context plus a fixed preferences file name.
 * The holder takes no arguments because it injects its own fields.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.RadarAppScope;

import dagger.Provides;

@dagger.Module
public class AppSettingsModule {
    @RadarAppScope
    @Provides
    public AppSettingsHolder provideAppSettingsHolder() {
        return new AppSettingsHolder();
    }

    @RadarAppScope
    @Provides
    public AppStateSettings provideAppStateSettings(RadarApp app) {
        return new AppStateSettingsImpl(app, AppStateSettings.PREF_APP_STATE_SETTINGS_FILENAME);
    }

    @RadarAppScope
    @Provides
    public AppThemeSettings provideAppTheme(RadarApp app) {
        // These file names must stay distinct, or two settings objects would share keys and
        // receive each other's change callbacks.
        return new AppThemeSettingsImpl(app, "pref_theme_settings_pref");
    }

    @RadarAppScope
    @Provides
    UnitsSettings provideUnitsSettings(RadarApp app) {
        return new UnitsSettingsImpl(app, "prefs_app_units");
    }

    @RadarAppScope
    @Provides
    CurrentAppLayerGroupSettings provideLayerGroupSettings(RadarApp app) {
        return new CurrentAppLayerGroupSettingsImpl(app, "prefs_app_layer_group_selected");
    }

    @RadarAppScope
    @Provides
    LastPushIdSettings provideLastPushIdSettings(RadarApp app) {
        return new LastPushIdSettingsImpl(app, "prefs_last_push_id_setting");
    }

    @RadarAppScope
    @Provides
    SunsetBannerSettings provideSunsetBannerSettings(RadarApp app) {
        return new SunsetBannerSettings(app);
    }
}
