package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.AppTheme;

/**
 * Persists the app theme as the int id of AppTheme in its own preferences file. A null theme is
 * stored as LIGHT. Listeners get the current theme once when they are registered, and again on
 * every later change. They get an unregistered callback when they are removed.
 */
public interface AppThemeSettings {

    /** Name of shared preferences file */
    String PREF_THEME_SETTINGS_FILENAME = "pref_theme_settings_pref";

    /** Key to shared preferences where app theme is stored */
    String PREF_THEME_SETTINGS_KEY = "pref_theme_settings_key";

    /**
     * Sets app theme setting to shared preferences.
     *
     * @param theme app theme.
     */
    void setTheme(AppTheme theme);

    /**
     * Gets app theme settings from shared preferences.
     *
     * @return app theme.
     */
    AppTheme getTheme();

    /**
     * Adds app theme listener to listeners set.
     *
     * @param listener new listener.
     */
    void addAppThemeSettingsListener(AppThemeSettingsListener listener);

    /**
     * Removes app theme settings listeners from listeners set.
     *
     * @param listener listener to be removed.
     */
    void removeAppThemeSettingsListener(AppThemeSettingsListener listener);


    /**
     * App theme settings listener interface.
     */
    interface AppThemeSettingsListener {

        /**
         * Fires when listener was registered as listener of current App theme. At this moment the
         * App theme is also send as second parameter.
         *
         * @param appThemeSettings {@link AppThemeSettings}
         * @param currentAppTheme current App theme.
         */
        void onAppThemeSettingsRegistered(AppThemeSettings appThemeSettings,
                                          AppTheme currentAppTheme);

        /**
         * Fires when selected app theme changed.
         *
         * @param appThemeSettings {@link AppThemeSettings}
         * @param appTheme         selected app theme.
         */
        void onAppThemeSettingsChanged(AppThemeSettings appThemeSettings, AppTheme appTheme);

        /**
         * Fires when listener was removed from listeners list.
         *
         * @param appThemeSettings {@link AppThemeSettings}
         */
        void onAppThemeSettingsUnRegistered(AppThemeSettings appThemeSettings);

    }
}
