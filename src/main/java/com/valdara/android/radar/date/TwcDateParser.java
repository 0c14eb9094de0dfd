package com.valdara.android.radar.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.CheckForNull;

/**
 * Parses the ISO 8601 times of the weather API, e.g. "2016-08-01T14:05:02+0500",
 * "2016-08-01T14:05:02-05:00", "2016-08-01T14:05:02.000Z" or "2016-08-01T14:05:02" (UTC).
 */
public final class TwcDateParser {
    /**
     * Tried in order; SimpleDateFormat parses a prefix, so the longer patterns come first.
     */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssXX",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss",
    };

    private TwcDateParser() {
    }

    /**
     * Returns null for null, empty or unparseable input.
     */
    @CheckForNull
    public static Date parseISO(@CheckForNull String isoTime) {
        if (isoTime == null || isoTime.isEmpty()) {
            return null;
        }
        for (String pattern : ISO_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(isoTime);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
