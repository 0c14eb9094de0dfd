/*
 * Converts between epoch milliseconds and compact GMT timestamps in the pattern yyyyMMddHHmmss.
 * Each thread gets its own SimpleDateFormat through a ThreadLocal, because that class holds
 * mutable parse state; parse and format both use it.
 */
package com.weather.pangea.dal.tessera;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class TesseraDateFormatter {
    private static final ThreadLocal<DateFormat> TIME_PARSER = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format;
        }
    };

    private TesseraDateFormatter() { }

    /**
     * @param time a GMT time formatted as yyyyMMddHHmmss
     * @return UTC millis of that time
     */
    static long parse(String time) throws ParseException {
        return TIME_PARSER.get().parse(time).getTime();
    }

    static String format(long timeMillis) {
        // The pattern has no fraction of a second, so format(1500) then parse gives back 1000.
        return TIME_PARSER.get().format(new Date(timeMillis));
    }
}
