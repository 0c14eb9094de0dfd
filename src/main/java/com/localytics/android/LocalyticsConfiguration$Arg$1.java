/*
 * Converts a timeout given in seconds to milliseconds and logs each case at DEBUG through
 * LocalyticsConfiguration.logger. A negative value is logged as invalid and replaced by the
 * default of 15 seconds, exactly 15 is logged as the default, and any other value is used as
 * given. For example, 30 gives 30000, -5 gives 15000 and 0 gives 0. A value that is not a Number
 * throws ClassCastException.
 */
package com.localytics.android;

final class LocalyticsConfiguration$Arg$1 implements LocalyticsFunction<Object, Object> {

    @Override
    public Object apply(Object value) {
        long seconds = ((Number) value).longValue();
        long millis;
        Integer defaultSeconds = Integer.valueOf(15);
        if(seconds < 0L) {
            LocalyticsConfiguration.logger.log(Logger.LogLevel.DEBUG, String.format("Attempted to set invalid custom session timeout duration of: %d seconds. Reverting to default value of %d seconds", new Object[]{Long.valueOf(seconds), defaultSeconds}));
            millis = 1000L * (long) defaultSeconds.intValue();
        } else if(seconds != 15L) {
            LocalyticsConfiguration.logger.log(Logger.LogLevel.DEBUG, String.format("Session timeout set to: %d seconds", new Object[]{Long.valueOf(seconds)}));
            millis = 1000L * seconds;
        } else {
            LocalyticsConfiguration.logger.log(Logger.LogLevel.DEBUG, String.format("Session timeout set to default value of %d seconds", new Object[]{defaultSeconds}));
            millis = 1000L * (long) defaultSeconds.intValue();
        }

        return Long.valueOf(millis);
    }
}
