package com.valdara.android.radar.logging;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Locale;

/**
 * App-wide logging. Debug and info lines are written only when init found a debuggable build;
 * warnings and errors are always written. The category forms prefix the message with the
 * category and format it with String.format.
 */
public final class LogUtils {
    private static volatile boolean debugEnabled = true;

    private LogUtils() {
    }

    /**
     * The app name is not added to the lines: Logcat shows the process already.
     */
    public static void init(ApplicationInfo applicationInfo, String appName) {
        debugEnabled = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            Log.d(tag, message, throwable);
        }
    }

    public static void d(String tag, String category, String format, Object... args) {
        if (debugEnabled) {
            Log.d(tag, format(category, format, args));
        }
    }

    public static void d(String tag, String category, Throwable throwable, String format, Object... args) {
        if (debugEnabled) {
            Log.d(tag, format(category, format, args), throwable);
        }
    }

    public static void i(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String category, String format, Object... args) {
        Log.w(tag, format(category, format, args));
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void e(String tag, String category, String format, Object... args) {
        Log.e(tag, format(category, format, args));
    }

    public static void e(String tag, String category, Throwable throwable, String format, Object... args) {
        Log.e(tag, format(category, format, args), throwable);
    }

    /**
     * Without arguments the format is used as it is, so a message holding a '%' is not parsed.
     */
    private static String format(String category, String format, Object... args) {
        String message = args == null || args.length == 0
                ? format : String.format(Locale.US, format, args);
        return "[" + category + "] " + message;
    }
}
