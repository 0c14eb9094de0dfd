package com.weather.pangea.internal;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.Locale;

import javax.annotation.concurrent.ThreadSafe;

import org.intellij.lang.annotations.PrintFormat;

/**
 * Pangea Logging Utility
 */
@SuppressLint("LogTagMismatch")
@ThreadSafe public final class LogUtil {

    /**
     * Sentinel that defers to Log.isLoggable. Passing exactly this to setLogLevel restores device
     * control instead of logging everything; any other value below Log.VERBOSE logs all.
     */
    public static final int DEVICE_LOG_LEVEL = -1;

    /**
     * Device settings are checked against this one tag, not the per-call tag, so a single tag
     * level controls all Pangea output.
     */
    @VisibleForTesting static final String META_TAG = "TwcPangea";

    private static int minLogLevel = DEVICE_LOG_LEVEL;

    /**
     * Sets the minimum log level that LogUtil will output. This setting ignores any runtime
     * settings for log level. All logs of the provided log level and above will be output and
     * all of the pangea logs below the provided threshold will be dropped.
     *
     * Logging can be disabled completely by using the level above {@link Log#ERROR}. Conversely,
     * Logging can be set to unconditionally log all messages by using the level below
     * {@link Log#VERBOSE}
     *
     * Initial value is set to {@link #DEVICE_LOG_LEVEL} which will rely on the system
     * logging settings.
     *
     * @param level log-level to set
     */
    public static void setLogLevel(int level) {
        LogUtil.minLogLevel = level;
    }

    /**
     * Static utility; not meant to be instantiated.
     */
    private LogUtil() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void e(String tag, @PrintFormat String message, Object... args) {
        // The level check comes first, so arguments are never formatted for dropped messages.
        if (isLoggable(Log.ERROR)) {
            String formatted = formatLog(message, args);
            Log.e(formatTag(tag), formatted);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void e(String tag, @PrintFormat String message, Throwable e, Object... args) {
        if (isLoggable(Log.ERROR)) {
            String formatted = formatLog(message, args);
            Log.e(formatTag(tag), formatted, e);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void w(String tag, @PrintFormat String message, Object... args) {
        if (isLoggable(Log.WARN)) {
            String formatted = formatLog(message, args);
            Log.w(formatTag(tag), formatted);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void w(String tag, @PrintFormat String message, Throwable e, Object... args) {
        if (isLoggable(Log.WARN)) {
            String formatted = formatLog(message, args);
            Log.w(formatTag(tag), formatted, e);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void i(String tag, @PrintFormat String message, Object... args) {
        if (isLoggable(Log.INFO)) {
            String formatted = formatLog(message, args);
            Log.i(formatTag(tag), formatted);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void d(String tag, @PrintFormat String message, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            String formatted = formatLog(message, args);
            Log.d(formatTag(tag), formatted);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void v(String tag, @PrintFormat String message, Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            String formatted = formatLog(message, args);
            Log.v(formatTag(tag), formatted);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isLoggable(int level) {
        // Example: with minLogLevel set to Log.WARN, WARN and ERROR pass while INFO and below are
        // dropped.
        if (minLogLevel != DEVICE_LOG_LEVEL) {
            // Logs which are at least as important as the min log level will be loggable
            return minLogLevel <= level;
        } else {
            try {
                return Log.isLoggable(META_TAG, level);
            } catch (UnsatisfiedLinkError e) {
                // android.util.Log is not available, so allow logging
                return true;
            }
        }
    }

    private static String formatLog(@PrintFormat String log, Object... args) {
        // With no args the message is used verbatim, so a literal '%' is safe. Locale.US keeps
        // number output the same on every device locale.
        return args.length == 0 ? log : String.format(Locale.US, log, args);
    }

    private static String formatTag(String tag) {
        // Example: tag "Tiles" becomes "Pangea(Tiles)".
        return String.format(Locale.US, "Pangea(%s)", tag);
    }
}
