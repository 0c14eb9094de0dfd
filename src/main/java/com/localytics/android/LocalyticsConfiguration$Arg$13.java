/*
 * Keeps the integer only when it is 100, 104 or 105. Any other value becomes 102, and fractions
 * are first truncated by intValue, so 104.7 keeps 104 and 101 gives 102.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$13 implements LocalyticsFunction {

    @Override
    public Object apply(Object value) {
        int priority = ((Number) value).intValue();
        Object result;
        switch(priority) {
        case 100:
        case 104:
        case 105:
            result = Integer.valueOf(priority);
            break;
        default:
            result = Integer.valueOf(102);
        }

        return result;
    }
}
