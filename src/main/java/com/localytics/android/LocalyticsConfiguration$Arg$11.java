/*
 * Converts minutes to milliseconds and uses 6 minutes for zero or negative input, so -1 gives
 * 360000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$11 implements LocalyticsFunction {

    @Override
    public Object apply(Object value) {
        long minutes = ((Number) value).longValue();
        if(minutes <= 0L) {
            minutes = 6L;
        }

        return Long.valueOf(1000L * 60L * minutes);
    }
}
