/*
 * Converts minutes to milliseconds and turns negative results into 0; 2 gives 120000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$7 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Long.valueOf(Math.max(0L, 60000L * ((Number) value).longValue()));
    }
}
