package com.valdara.android.radar.test;

import android.content.Context;

import com.valdara.android.radar.prefs.Prefs;

/**
 * The hidden test-mode switch of the Airlock test screen, kept in its own preferences file.
 */
public class TestModePrefs extends Prefs<TestModePrefs.Keys> {
    private static final String FILE_NAME = "TEST_MODE_PREFS";

    private TestModePrefs(Context context) {
        super(FILE_NAME, context);
    }

    /**
     * The context caches the preferences file, so a new wrapper per call is cheap and always
     * reads the current application's file.
     */
    public static TestModePrefs getInstance(Context context) {
        return new TestModePrefs(context);
    }

    public enum Keys {
        ENABLED
    }
}
