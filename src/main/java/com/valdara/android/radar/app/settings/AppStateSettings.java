/*
 * Contract for stored app state: a version name and code, how the app was started, and whether
 * that start has finished. The two source-retained annotations only mark which int constant set a
 * value belongs to.
 */
package com.valdara.android.radar.app.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Application state preferences
 *
 */
public interface AppStateSettings {

    @Retention(RetentionPolicy.SOURCE)
    @interface LaunchState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface AppLaunchType {}

    int LAUNCH_IN_PROGRESS = 1;
    int LAUNCH_FINISHED = 2;

    /**
     * These share the values 1 and 2 with the launch states, so passing one set where the other is
     * expected raises no error.
     */
    int DEFAULT_LAUNCH = 1;
    int WIDGET_LAUNCH = 2;
    int ALERT_NOTIFICATION_LAUNCH = 3;

    String PREF_APP_STATE_SETTINGS_FILENAME = "prefs_app_settings";

    void setAppVersion(String versionName, int versionCode);
    String getAppVersionName();
    int getAppVersionCode();
    void setLaunchType(@AppLaunchType int launchType);
    @AppLaunchType
    int getLaunchType();
    void setLaunchState(@LaunchState int launchState);
    @LaunchState
    int getLaunchState();
}
