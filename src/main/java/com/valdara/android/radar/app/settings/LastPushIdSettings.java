package com.valdara.android.radar.app.settings;

/**
 * Stores a single int in its own preferences file.
 */
public interface LastPushIdSettings {

    /** Name of shared preferences file */
    String PREF_LAST_PUSH_ID_SETTINGS_FILENAME = "prefs_last_push_id_setting";

    /**
     * Sets the last push id.
     *
     * @param pushId the last push id.
     */
    void setLastPushId(int pushId);

    /**
     * Gets the last push id.
     *
     * @return the last push id.
     */
    int getLastPushId();

}
