package com.valdara.android.radar.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.data.turbo.Vt1wwir;
import com.valdara.android.radar.logging.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * Set of methods for date time formatting
 */
public class TimeDateUtils {

    /**
     * Group 1 captures a date such as "2016-04-02" anywhere in the text. The year may have 1 to 4
     * digits.
     */
    public static final String DASH_SEPARATED_DATE_PATTERN =
            "(\\d{1,4}[\\-]\\d{2}[\\-]\\d{2})";
    public static final SimpleDateFormat FULL_HOUR_24H_TIME_FORMAT = new SimpleDateFormat("H:mm");
    public static final SimpleDateFormat FULL_HOUR_AM_PM_TIME_FORMAT = new SimpleDateFormat("h:mm a");
    public static final SimpleDateFormat HOUR_24H_TIME_FORMAT = new SimpleDateFormat("HH':00'");
    public static final SimpleDateFormat HOUR_AM_PM_TIME_FORMAT = new SimpleDateFormat("ha");
    private static final SimpleDateFormat sdfHmma = new SimpleDateFormat("h:mm a");
    private static final SimpleDateFormat sdfAHmm = new SimpleDateFormat("a h:mm");
    private static final SimpleDateFormat sdfHmm = new SimpleDateFormat("H:mm");

    private static final SimpleDateFormat fullTimeFormat = new SimpleDateFormat(
            "yyyy.MM.dd 'at' HH:mm:ss");
    private static final SimpleDateFormat FORECAST_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
    private static final SimpleDateFormat simpleAmPmDateFormat = new SimpleDateFormat("h:mm aa");

    private static final SimpleDateFormat ISO_8601_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat timeAgoFullTimeFormat = new SimpleDateFormat(
            "h:mma '%s' MM/dd/yy");
    private static final SimpleDateFormat dayWeekTimeFormat = new SimpleDateFormat("EEE");

    /**
     * Z parses a numeric offset such as "-0500", as in "2016-08-01T14:05:02-0500".
     */
    private static final String W3C_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final SimpleDateFormat df = new SimpleDateFormat(W3C_FORMAT);
    private static final String TIME_KEY = "{{time}}";
    private static final String DAY_KEY = "{{day}}";
    /**
     * Accepts offsets such as "+5", "-05", "+0530" and "+05:30". Anything else is replaced by GMT
     * in createTimeZoneFromOffset.
     */
    private static final String TIME_ZONE_VALIDATION_REGEXP = "[+-][0-9]+[0-9]?[:]?[0-9]?[0-9]?";

    /**
     * The zone is reset on every call, so a device time zone change after class load is reflected
     * in the output.
     */
    private static String formatTime(SimpleDateFormat format, long timeMillis) {
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(timeMillis));
    }

    /**
     * Parses the forecast time string transforming it to {@link Date}
     *
     * @param strDate string representation of the date
     * @return date object
     * @throws ParseException thrown on string parsing exception
     */
    public static Date parseForecastTimeString(String strDate) throws ParseException {
        // The pattern has no offset, so the text is read as local time in the format's time zone.
        // Bad input throws ParseException.
        return FORECAST_TIME_FORMAT.parse(strDate);
    }

    /**
     * Formats long time representation to day of the week short name. Ex. Sun
     *
     * @param timeMillis time in milliseconds
     * @return string representation of the day of the week
     */
    public static String formatDayWeek(long timeMillis) {
        return formatTime(dayWeekTimeFormat, timeMillis);
    }

    /**
     * Formats time in "H:mm" format in the default time zone
     *
     * @param timeMillis time in milliseconds
     * @return formatted time
     */
    public static String formatHmm(long timeMillis) {
        return formatTime(sdfHmm, timeMillis);
    }

    /**
     * Formats time in "h:mm a" format in the default time zone
     *
     * @param timeMillis time in milliseconds
     * @return formatted time
     */
    public static String formatHmma(long timeMillis) {
        return formatTime(sdfHmma, timeMillis);
    }

    /**
     * Formats time in "a h:mm" format in the default time zone
     *
     * @param timeMillis time in milliseconds
     * @return formatted time
     */
    public static String formatAHmm(long timeMillis) {
        return formatTime(sdfAHmm, timeMillis);
    }

    /**
     * Gets full time in "yyyy.MM.dd 'at' HH:mm:ss" format
     *
     * @param timeMillis       time in milliseconds
     * @return string representation of the full time
     */
    public static String fullTime(long timeMillis) {
        return formatTime(fullTimeFormat, timeMillis);
    }

    /**
     * Formats date in yyyy-MM-dd'T'HH:mm:ss'Z' format
     *
     * @param timeMillis time in millis
     * @return string represents date
     */
    public static String getIso8601UTCFormat(Long timeMillis) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // The zone is set to UTC on each call, because the trailing 'Z' in the pattern is literal
        // text and not a real offset.
        ISO_8601_FORMAT.setTimeZone(tz);
        return ISO_8601_FORMAT.format(new Date(timeMillis));
    }

    /**
     * Parses the time text trying to extract date from it using regular expressions
     *
     * @param time    time from the API response as string
     * @param pattern regular expression that will be used for parsing and extracting date from time
     * @return date as string (for example:  2016-04-02)
     */
    @Nullable
    public static String extractDateFromTimeString(String time, String pattern) {
        Preconditions.checkNotNull(time, "time cannot be null");
        Preconditions.checkNotNull(pattern, "pattern cannot be null");
        // The pattern is compiled on every call and must contain at least one capture group, or
        // group(1) throws. If nothing matches, the result is null.
        Matcher m = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(time);
        String date = null;
        if (m.find()) {
            date = m.group(1);
        }
        return date;
    }

    /**
     * Adds a certain amount of days to the date
     *
     * @param date date to add to days to
     * @param days amount of days to add to a date
     * @return new date with a added days
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        // The date is copied, so the caller's Date is not changed. Calendar rolls months, so Jan
        // 31 plus 1 day is Feb 1. Negative days go backwards.
        cal.setTime(new Date(date.getTime()));
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static String timeAgoFullTimeFormat(long timeMillis) {
        // The relative span, such as "5 minutes ago", is measured from the current time and joined
        // to the absolute time by an em dash.
        return DateUtils.getRelativeTimeSpanString(timeMillis).toString() + " \u2014 "
                + formatTime(timeAgoFullTimeFormat, timeMillis);
    }

    /**
     * Get time representation in the user's time format
     * @param context current application context
     * @param dateTime received date time as a string
     * @return time representation as a string according to user time format preferences
     * @throws ParseException error if this occurs
     */
    @Nullable
    public static String getPrettyDate(Context context, String dateTime) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Null or empty input returns null instead of throwing. A malformed non-empty string still
        // throws.
        if (!TextUtils.isEmpty(dateTime)) {
            Date d = df.parse(dateTime);
            java.text.DateFormat dateFormat =
                    DateFormat.getTimeFormat(context);
            return dateFormat.format(d);
        }
        return null;
    }

    /**
     * Splits the date time value to the time and time zone
     *
     * @param dateTime received date time as a string
     * @return time zone as string
     */
    @Nullable
    public static String getTimeZoneOffset(String dateTime) {
        // "2016-08-01T14:05:02+0500" splits into 2 parts on '+', giving "+0500". A negative offset
        // gives 4 parts on '-', giving "-0500". A time with no offset gives 3 parts and returns
        // null.
        String[] separated = dateTime.split("\\+");
        if (separated.length == 2) {
            return "+" + separated[separated.length - 1];
        } else {
            separated = dateTime.split("\\-");
            if (separated.length == 4) {
                return "-" + separated[separated.length - 1];
            } else {
                return null;
            }
        }
    }

    /**
     * Creates a time zone from the time zone offset received from API
     *
     * @param offset time zone offset
     * @return time zone instance
     */
    public static TimeZone createTimeZoneFromOffset(String offset) {

        // A null or unmatched offset falls back to plain "GMT", which is UTC.
        if (offset == null || (!offset.matches(TIME_ZONE_VALIDATION_REGEXP))) {
            offset = "";
        }

        return TimeZone.getTimeZone("GMT" + offset);
    }

    /**
     * Formats the date as AM/PM time in the time zone of the given offset
     *
     * @param date date to format
     * @param tz   time zone offset
     * @return AM/PM time or null if the date or offset is missing or formatting fails
     */
    @Nullable
    public static String getAmPMTime(Date date, String tz) {
        // A null date or empty offset returns null rather than formatting in UTC.
        if (date != null && !TextUtils.isEmpty(tz)) {
            try {
                simpleAmPmDateFormat.setTimeZone(TimeDateUtils.createTimeZoneFromOffset(tz));
                return simpleAmPmDateFormat.format(date);
            } catch (Exception ex) {
                LogUtils.e("ContentValues", " getAmPmTime:: error while converting the time to AM PM", ex);
            }
        }
        return null;
    }

    /**
     * Parses a date string with offset ("2016-08-01T14:05:02-0500") and returns its hour
     * in 24 hour or 12 hour AM/PM format according to user settings, only if the time is on the hour
     *
     * @param context    current context
     * @param dateString date time as a string
     * @return hour string, or null if the string is empty or the time is not on the hour
     */
    @Nullable
    public static String getHourOnlyOnTheHour(Context context, String dateString) throws ParseException {
        if (!TextUtils.isEmpty(dateString)) {
            // The hour is read with Calendar in the device zone, not the offset in the string.
            // "14:00-0500" on a device at UTC gives "19".
            Date date = df.parse(dateString);
            Integer minutes = TimeDateUtils.getMinutes(date);
            // Only exact hours produce output. 14:00 gives "14" or "2PM"; 14:05 gives null.
            if ((minutes != null ? minutes : 0) == 0) {
                if (DateFormat.is24HourFormat(context)) {
                    return TimeDateUtils.getHr24(date);
                } else {
                    return TimeDateUtils.getHr12AmPm(date);
                }
            }
        }
        return null;
    }

    /**
     * Gets the minutes of the hour of the date
     *
     * @param date date to read
     * @return minutes of the hour, or null if the date is null
     */
    @Nullable
    public static Integer getMinutes(Date date) {
        if (date != null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                return cal.get(Calendar.MINUTE);
            } catch (Exception ex) {
                LogUtils.e("ContentValues", " getAmPmTime:: error while converting the time to AM PM", ex);
            }
        }
        return null;
    }

    /**
     * Converts the date to its hour in 12-hour AM/PM format
     *
     * @param date date to convert
     * @return Hour of the day in 12-hour format (1AM, 2PM, etc ..)
     */
    @Nullable
    public static String getHr12AmPm(Date date) {
        if (date != null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar.HOUR is 0 to 11. 0 is shown as 12, so 00:30 gives "12AM" and 12:30
                // gives "12PM".
                int hour = cal.get(Calendar.HOUR);
                String hourOfday = "";
                if (hour == 0) {
                    hourOfday = "12" + ((cal.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : "PM");
                } else {
                    hourOfday = hour + ((cal.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : "PM");
                }
                return hourOfday;
            } catch (Exception ex) {
                LogUtils.e("ContentValues", " getHr12AmPm :: error while converting the time to AM PM", ex);
            }
        }
        return null;
    }

    @Nullable
    public static String getHr24(Date date) {
        if (date != null) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // HOUR_OF_DAY is 0 to 23 with no padding, so nine o'clock gives "9".
                return String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
            } catch (Exception ex) {
                LogUtils.e("ContentValues", " getHr24 :: error while converting the time to 24 hour format", ex);
            }
        }
        return null;
    }

    public static String formatVt1wwirPhrase(Context context, Vt1wwir loadedVt1wwir) {
        Date date = null;
        String time = null;
        if (!TextUtils.isEmpty(loadedVt1wwir.getPrecipTimeIso())) {
            try {
                date = df.parse(loadedVt1wwir.getPrecipTimeIso());
                time = DateFormat.getTimeFormat(context).format(date);
            } catch (ParseException e) {
                LogUtils.e("ContentValues", "error while parsing precip time: ", e);
            }
        }
        String precipTime = time;

        // A missing or unparsable precipitation time is shown as "--".
        precipTime = TextUtils.isEmpty(precipTime) ? "--" : precipTime;

        // " {{day}}" is removed together with its leading space to avoid a double space. A {{day}}
        // with no space before it stays in the text.
        return loadedVt1wwir.getPhraseTemplate()
                .replace(" " + DAY_KEY, "")
                .replace(TIME_KEY, precipTime);
    }

    public static String formatVt1wwirTersePhrase(Context context, Vt1wwir loadedVt1wwir) {
        Date date = null;
        String time = null;
        if (!TextUtils.isEmpty(loadedVt1wwir.getPrecipTimeIso())) {
            try {
                date = df.parse(loadedVt1wwir.getPrecipTimeIso());
                time = DateFormat.getTimeFormat(context).format(date);
            } catch (ParseException e) {
                LogUtils.e("ContentValues", "Error while parsing TersePhrase : ", e);
            }
        }

        String precipTime = time;

        precipTime = TextUtils.isEmpty(precipTime) ? "--" : precipTime;

        return loadedVt1wwir.getTersePhraseTemplate()
                .replace(" " + DAY_KEY, "")
                .replace(TIME_KEY, precipTime);
    }

    public static long formatT3c_Time(String time) {
        SimpleDateFormat df = new SimpleDateFormat(W3C_FORMAT);
        Date date = null;
        try {
            date = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 stands for a failed parse, and the exception is only printed.
        return date != null ? date.getTime() : 0;
    }

    //hiding constructor
    private TimeDateUtils() {
    }
}
