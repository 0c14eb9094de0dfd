/*
 * Converts minutes to milliseconds and uses 10 minutes for zero or negative input, so 0 gives
 * 600000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$10 implements LocalyticsFunction {

    @Override
    public Object apply(Object value) {
        long minutes = ((Number) value).longValue();
        if(minutes <= 0L) {
            minutes = 10L;
        }

        return Long.valueOf(1000L * 60L * minutes);
    }
}
