package com.localytics.android;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes to logcat when IS_LOGGING_ENABLED is set. Each entry is also offered as a JSON live log
 * to the delegate.
 */
public class Logger {

    /**
     * Specifies log levels that logging is operating on
     */
    enum LogLevel {
        VERBOSE, INFO, DEBUG, WARN, WTF, ERROR;

        /**
         * Prints a log statement with specified log level.
         *
         * @param message a message to be logged
         * @param e       an exception
         */
        private void log(String message, Throwable e) {

            // debugging flag must be on
            if (Logger.IS_LOGGING_ENABLED) {
                // Every level logs under the same LOG_TAG and passes the throwable through, which
                // may be null.
                switch (this) {
                    case VERBOSE:
                        Log.v(LOG_TAG, message, e);
                        break;
                    case DEBUG:
                        Log.d(LOG_TAG, message, e);
                        break;
                    case INFO:
                        Log.i(LOG_TAG, message, e);
                        break;
                    case WARN:
                        Log.w(LOG_TAG, message, e);
                        break;
                    case ERROR:
                        Log.e(LOG_TAG, message, e);
                        break;
                    case WTF:
                        Log.wtf(LOG_TAG, message, e);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Whether log statements are printed to logcat.
     */
    static boolean IS_LOGGING_ENABLED = false;

    /**
     * Whether live logging is enabled.
     */
    static boolean IS_LIVE_LOGGING_ENABLED = false;

    /**
     * Created lazily by get() with live logging allowed, then reused on every later call.
     */
    private static Logger INSTANCE;

    final LocalyticsDelegate delegate;

    /**
     * When shouldLiveLog is false, this logger still writes to logcat but never forwards entries
     * to the delegate.
     */
    protected Logger(LocalyticsDelegate delegate, boolean shouldLiveLog) {
        this.shouldLiveLog = shouldLiveLog;
        this.delegate = delegate;
    }

    /**
     * Should the logger log anything with {@link #liveLog(String)}? If this is false, then {@link #liveLog(String)} does
     * nothing.
     */
    private boolean shouldLiveLog;


    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String PROFILE = "profile";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String IN_APP = "in-app";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String LOCATION = "location";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String PTI = "pti";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String INBOX = "inbox";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String PLACES = "places";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String EVENT = "event";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String TYPE = "type";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String TEXT = "text";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String SESSION = "session";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String PUSH = "push";

    /**
     * Used as a key in the types of Logs sent to loguana when doing live logging
     *
     * @see #liveLog(String)
     */
    static final String METADATA = "metadata";

    /**
     * Used as a Logger Tag
     */
    static final String LOG_TAG = "Localytics";

    /**
     * Gets or creates the Logger instance.
     *
     * @return the Logger instance
     */
    static Logger get() {
        if (INSTANCE == null) {
            INSTANCE = new Logger(LocalyticsManager.getInstance(), true);
        }
        return INSTANCE;
    }

    /**
     * Builds a new Logger on each call, with the same delegate and flag that get() uses for the
     * shared instance.
     */
    Logger() {
        this(LocalyticsManager.getInstance(), true);
    }

    /**
     * Creates a JSON-stringified representation of an unformatted, or "raw" log entry.
     *
     * @param logLevel  the log level to accompany the raw entry
     * @param message   the message to attach to the entry
     * @param throwable the throwable to attach to the entry; if {@code null} an empty string is assumed
     * @return the JSON-string corresponding to the parameters received
     */
    private String createRawLogEntry(Logger.LogLevel logLevel, String message, Throwable throwable) {
        // For log(WARN, "x", null) the entry holds type "raw", level "WARN", text "x" and
        // exception "". Putting a null message removes the "text" key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Logger.TYPE, "raw");
            jsonObject.put("level", logLevel.toString());
            jsonObject.put(Logger.TEXT, message);
            jsonObject.put("exception", throwable == null ? "" : throwable.toString());
            return JSONObjectInstrumentation.toString(jsonObject);
        } catch(JSONException e) {
            // Logs through the enum directly, so this failure reaches only logcat and does not
            // start another live-log entry. The fallback text returned is not JSON, yet it is
            // still handed to liveLog.
            Logger.LogLevel.ERROR.log("Failed to create JSON Object for live logging", e);
            return "Failed to generate live logging entry";
        }
    }

    /**
     * Enables logging and live logging and starts live logging, if Loguana can be used and live logging is not
     * already enabled.
     *
     * @param optionalMessage optional message passed on when starting live logging
     */
    static void enableLiveLogging(final String optionalMessage) {

    	// Does nothing if live logging is already on, so repeat calls never restart it. Also turns
    	// on logcat logging.
    	if (LocalyticsConfiguration.getInstance().canUseLoguana() && !Logger.IS_LIVE_LOGGING_ENABLED) {
            Logger.IS_LOGGING_ENABLED = true;
            Logger.IS_LIVE_LOGGING_ENABLED = true;
            LocalyticsManager.getInstance().startLiveLogging(optionalMessage);
        }
    }

    /**
     * Disables live logging.
     */
    static void disableLiveLogging() {
        // IS_LOGGING_ENABLED stays as it is, so logcat output set by enableLiveLogging continues
        // after this call.
        Logger.IS_LIVE_LOGGING_ENABLED = false;
    }


    /**
     * If live logging is turned on and this logger should live log, then hands a live log to the delegate.
     *
     * @param jsonEncodedString the JSON-encoded log entry
     */
    void liveLog(final String jsonEncodedString) {
        // Both the static switch and this instance's flag must be true. Otherwise the entry is
        // dropped.
        if (IS_LIVE_LOGGING_ENABLED && this.shouldLiveLog) {
            this.delegate.liveLog(jsonEncodedString);
        }
    }


    /**
     * Prints a log statement with specified log level.
     *
     * @param logLevel a level that this log statement will operate on
     * @param message  a message to be logged
     */
    void log(final Logger.LogLevel logLevel, final String message) {
        log(logLevel, message, null);
    }

    /**
     * Prints a log statement with specified log level.
     *
     * @param logLevel a level that this log statement will operate on
     * @param message  a message to be logged
     * @param e        an exception
     */
    void log(final Logger.LogLevel logLevel, final String message, final Throwable e) {
        // print a log statement to logcat if logging is enabled
        logLevel.log(message, e);

        // The raw entry is built on every call, even when live logging is off and liveLog then
        // discards it.
        liveLog(createRawLogEntry(logLevel, message, e));
    }
}
