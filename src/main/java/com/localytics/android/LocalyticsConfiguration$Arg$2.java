/*
 * Converts seconds to milliseconds as a Long; intValue truncates fractions, so 2.9 gives 2000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$2 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Long.valueOf(1000L * (long)((Number) value).intValue());
    }
}
