/*
 * Converts days to milliseconds, 86400000 per day, with negative results becoming 0.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$9 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Long.valueOf(Math.max(0L, 86400000L * ((Number) value).longValue()));
    }
}
