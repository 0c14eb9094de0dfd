package com.valdara.android.radar.date;

import com.valdara.android.radar.utils.TimeDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.annotation.CheckForNull;

/**
 * Formats times in the zone of a UTC offset taken from the API's ISO time strings ("+0500",
 * "-05:00"). A null or malformed offset formats in GMT. Each method is named after its pattern.
 */
public final class TwcDateFormatter {
    private TwcDateFormatter() {
    }

    /**
     * The offset at the end of an ISO time, or null when it has none.
     */
    @CheckForNull
    public static String getTimeOffset(String isoTime) {
        return TimeDateUtils.getTimeZoneOffset(isoTime);
    }

    /**
     * Day of the week, e.g. "Mon".
     */
    public static String formatEEE(Date date, @CheckForNull String offset) {
        return format("EEE", date, offset);
    }

    /**
     * 12-hour time, e.g. "5:07 PM".
     */
    public static String formathmma(Date date, @CheckForNull String offset) {
        return format("h:mm a", date, offset);
    }

    /**
     * "17:07" when the device uses the 24-hour clock, else "5:07 PM".
     */
    public static String formatHmmDeviceFormat(boolean is24HourFormat, Date date,
                                               @CheckForNull String offset) {
        return format(is24HourFormat ? "H:mm" : "h:mm a", date, offset);
    }

    /**
     * Month and day, e.g. "6/30".
     */
    public static String formatM(Date date, @CheckForNull String offset) {
        return format("M/d", date, offset);
    }

    private static String format(String pattern, Date date, @CheckForNull String offset) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeDateUtils.createTimeZoneFromOffset(offset));
        return format.format(date);
    }
}
