package com.valdara.android.radar.feedback;

import android.content.Context;

import com.valdara.android.radar.prefs.Prefs;

/**
 * What the smart-ratings prompt has seen so far: launches counted since the last reset, whether
 * the user went to rate the app and whether the user turned the prompt down.
 */
public final class SmartRatingsStatus {
    private static final String FILE_NAME = "SMART_RATINGS_PREFS";

    private enum Keys {
        LAUNCH_COUNT,
        RATING_CLICKED,
        RATING_NO_THANKS
    }

    private SmartRatingsStatus() {
    }

    private static Prefs<Keys> prefs(Context context) {
        return new Prefs<>(FILE_NAME, context);
    }

    public static void incrementLaunchCount(Context context) {
        Prefs<Keys> prefs = prefs(context);
        prefs.putInt(Keys.LAUNCH_COUNT, prefs.getInt(Keys.LAUNCH_COUNT, 0) + 1);
    }

    public static int getLaunchCount(Context context) {
        return prefs(context).getInt(Keys.LAUNCH_COUNT, 0);
    }

    public static boolean isRatingClicked(Context context) {
        return prefs(context).getBoolean(Keys.RATING_CLICKED, false);
    }

    static void setRatingClicked(Context context) {
        prefs(context).putBoolean(Keys.RATING_CLICKED, true);
    }

    public static boolean isRatingNoThanks(Context context) {
        return prefs(context).getBoolean(Keys.RATING_NO_THANKS, false);
    }

    static void setRatingNoThanks(Context context) {
        prefs(context).putBoolean(Keys.RATING_NO_THANKS, true);
    }

    /**
     * A new app version starts counting again and may prompt again.
     */
    public static void resetRatingSettings(Context context) {
        Prefs<Keys> prefs = prefs(context);
        prefs.remove(Keys.LAUNCH_COUNT);
        prefs.remove(Keys.RATING_CLICKED);
        prefs.remove(Keys.RATING_NO_THANKS);
    }
}
