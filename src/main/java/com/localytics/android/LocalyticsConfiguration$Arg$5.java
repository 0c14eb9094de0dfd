/*
 * Seconds to milliseconds, truncating fractions with intValue first; 1.5 gives 1000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$5 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Long.valueOf(1000L * (long)((Number) value).intValue());
    }
}
