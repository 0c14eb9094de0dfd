/*
 * Clamps the truncated integer to the range 0 to 100, so 150 gives 100.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$6 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        return Integer.valueOf(Math.max(0, Math.min(100, ((Number) value).intValue())));
    }
}
