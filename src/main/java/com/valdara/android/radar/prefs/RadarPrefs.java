package com.valdara.android.radar.prefs;

import android.content.Context;

/**
 * The app's own settings and state flags, kept in one preferences file.
 */
public class RadarPrefs extends Prefs<RadarPrefs.Keys> {
    private static final String FILE_NAME = "RADAR_PREFS";

    private RadarPrefs(Context context) {
        super(FILE_NAME, context);
    }

    /**
     * The context caches the preferences file, so a new wrapper per call is cheap and always
     * reads the current application's file.
     */
    public static RadarPrefs getInstance(Context context) {
        return new RadarPrefs(context);
    }

    public enum Keys {
        IS_FIRST_LAUNCH,
        APP_VERSION,
        MAP_STYLE,
        ANIMATION_SPEED,
        ANIMATION_PLAYING,
        ANIMATION_AUTOPLAY,
        FUTURE_ANIMATION,
        GOOGLE_AD_ID,
        RESET_UPS_INFORMATION,
        UPS_ENDPOINT_AVAILABLE
    }
}
