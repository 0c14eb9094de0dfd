/*
 * Converts seconds to milliseconds and turns negative results into 0; -3 gives 0.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$8 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Long.valueOf(Math.max(0L, 1000L * ((Number) value).longValue()));
    }
}
