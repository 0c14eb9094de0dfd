package com.valdara.android.radar.date;

import java.util.Date;

import javax.annotation.CheckForNull;

/**
 * An ISO 8601 time of the weather API, e.g. "2016-08-01T14:05:02-05:00", read with
 * {@link TwcDateParser#parseISO(String)}.
 */
public final class DateISO8601 {

    @CheckForNull
    private final Date date;

    public DateISO8601(@CheckForNull String isoTime) {
        date = TwcDateParser.parseISO(isoTime);
    }

    /**
     * @return the time in milliseconds, or null for null, empty or unparseable text
     */
    @CheckForNull
    public Long getDateInMS() {
        return date == null ? null : date.getTime();
    }
}
