/*
 * Static wrappers over android.util.Log. Each level builds its line with one shared formatter that
 * puts the meta tag in brackets ahead of the message. The overloads that take a Throwable pass it
 * on so a stack trace is logged.
 */
package com.weather.android.profilekit.ups.utils.log;

import android.util.Log;

import java.util.Locale;

/**
 * Writes formatted lines to the Android log, each prefixed with its meta tag.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void v(String tag, String metaTag, String format, Object... args) {
        Log.v(tag, line(metaTag, format, args));
    }

    public static void d(String tag, String metaTag, String format, Object... args) {
        Log.d(tag, line(metaTag, format, args));
    }

    public static void d(String tag, String metaTag, Throwable error, String format, Object... args) {
        Log.d(tag, line(metaTag, format, args), error);
    }

    public static void i(String tag, String metaTag, String format, Object... args) {
        Log.i(tag, line(metaTag, format, args));
    }

    public static void w(String tag, String metaTag, String format, Object... args) {
        Log.w(tag, line(metaTag, format, args));
    }

    public static void e(String tag, String metaTag, String format, Object... args) {
        Log.e(tag, line(metaTag, format, args));
    }

    public static void e(String tag, String metaTag, Throwable error, String format, Object... args) {
        Log.e(tag, line(metaTag, format, args), error);
    }

    private static String line(String metaTag, String format, Object... args) {
        // With no args the format text is logged as it is, so a literal % in a plain message is
        // left alone. Otherwise formatting uses Locale.US, so numbers read the same on any device.
        // Example: ("TWC_UPS", "got %d", 3) gives "[TWC_UPS] got 3".
        return "[" + metaTag + "] " + (args.length == 0 ? format : String.format(Locale.US, format, args));
    }
}
