/*
 * Three animation speeds, each pairing a past value with a future value; faster speeds have
 * smaller values.
 */
package com.valdara.android.radar.ui.map;

public enum AnimationSpeed {
    SLOW (300, 200),
    MEDIUM (150, 100),
    FAST (50, 25);

    public final long valuePast;
    public final long valueFuture;

    AnimationSpeed(long valuePast, long valueFuture) {
        this.valuePast = valuePast;
        this.valueFuture = valueFuture;
    }

    /**
     * Matches only the past value, so 300 gives SLOW, 50 gives FAST, and 150 or any unmatched
     * value such as 0 gives MEDIUM.
     */
    public static AnimationSpeed fromValuePast(long value) {
        if (value == SLOW.valuePast) {
            return SLOW;
        }

        if (value == FAST.valuePast) {
            return FAST;
        }

        return MEDIUM;
    }
}
