/*
 * Seconds become milliseconds after intValue truncation; negative input stays negative, so -2
 * gives -2000.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$3 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Long.valueOf(1000L * (long)((Number) value).intValue());
    }
}
