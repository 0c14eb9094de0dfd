package com.weather.android.profilekit.ups.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date helpers for UPS data.
 */
class DateUtil {
    companion object {
        /**
         * Static formatter.
         *
         *
         * This is thread safe because we set timezone to a non-changing value
         * in the ThreadLocal; dates are formatted in GMT +00:00.
         */
        val ISO8601: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {

            // One formatter per thread, because SimpleDateFormat is not thread safe. UTC is fixed
            // at creation, so every thread's copy formats the same way.
            override fun initialValue(): DateFormat {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                return sdf
            }
        }


        /**
         * Gets the date in ISO format; should look like: "2008-03-01T13:00:00Z"
         */
        fun getISOFormat(date: Date): String {
            return ISO8601.get().format(date)
        }

        @Throws(ParseException::class)
        fun parseISODate(iso8601string: String): Date {
            // Throws ParseException when the text does not match the pattern. The quoted 'Z' is a
            // literal, so offsets like +01:00 are not accepted.
            return ISO8601.get().parse(iso8601string)
        }
    }

}
