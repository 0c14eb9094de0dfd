/*
 * Multiplies the truncated integer seconds by 1000 and returns a Long; 5 gives 5000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$4 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Long.valueOf(1000L * (long)((Number) value).intValue());
    }
}
