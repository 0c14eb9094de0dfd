/*
 * Converts minutes to milliseconds, but zero or negative input returns -1; 2 gives 120000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$12 implements LocalyticsFunction {

    @Override
    public Object apply(Object value) {
        long minutes = ((Number) value).longValue();
        return Long.valueOf(minutes <= 0L?-1L:1000L * 60L * minutes);
    }
}
