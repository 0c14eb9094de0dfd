/*
 * Persists the app's last recorded version name and code, plus two integer launch markers, in one
 * shared-preferences file. Each accessor reads or writes a single fixed key. The change hook is
 * left empty, so writes here reach no listener through it.
 */
package com.valdara.android.radar.app.settings;

import android.content.Context;

public class AppStateSettingsImpl extends AbstractSettings implements AppStateSettings {

    private static final String APP_VERSION_NAME_PREF_KEY = "AppSettingsImpl.APP_VERSION_NAME_PREF_KEY";
    private static final String APP_VERSION_CODE_PREF_KEY = "AppSettingsImpl.APP_VERSION_CODE_PREF_KEY";
    private static final String APP_LAUNCH_TYPE_PREF_KEY =  "AppSettingsImpl.APP_LAUNCH_TYPE_PREF_KEY";
    private static final String APP_LAUNCH_STATE_PREF_KEY = "AppSettingsImpl.APP_LAUNCH_STATE_PREF_KEY";

    public AppStateSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
    }


    @Override
    protected void notifyPreferencesChanged(String key) {
        //We don't need to notify listeners in this case
    }

    @Override
    public void setAppVersion(String versionName, int versionCode) {
        // Name and code go through one editor and one apply(), so they are committed together.
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        getPrefs().edit()
                .putString(APP_VERSION_NAME_PREF_KEY, versionName)
                .putInt(APP_VERSION_CODE_PREF_KEY, versionCode)
                .apply();
    }

    @Override
    public int getAppVersionCode() {
        // -1 means no version has been stored yet.
        return getPrefs().getInt(APP_VERSION_CODE_PREF_KEY, -1);
    }

    @Override
    public String getAppVersionName() {
        return getPrefs().getString(APP_VERSION_NAME_PREF_KEY, "");
    }


    @Override
    public void setLaunchType(int launchType) {
        getPrefs().edit().putInt(APP_LAUNCH_TYPE_PREF_KEY, launchType).apply();
    }

    @Override
    public int getLaunchType() {
        // With nothing stored, the launch type reads as 1 and the launch state below reads as 2.
        return getPrefs().getInt(APP_LAUNCH_TYPE_PREF_KEY, 1);
    }

    @Override
    public void setLaunchState(int launchState) {
        getPrefs().edit().putInt(APP_LAUNCH_STATE_PREF_KEY, launchState).apply();
    }

    @Override
    public int getLaunchState() {
        return getPrefs().getInt(APP_LAUNCH_STATE_PREF_KEY, 2);
    }

}
