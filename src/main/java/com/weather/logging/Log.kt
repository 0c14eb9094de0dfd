package com.weather.logging

import java.util.Date

/**
 * Perform log logging
 */
open class Log(streams: LogStreams = LogStreams()) {
    /**
     * The subjects come from the given streams, so events pushed here reach every observer of that
     * same LogStreams.
     */
    private val subjects: LogSubjects = streams.logSubjects

    // region Log methods

    /**
     * Log a trace message
     *
     * @param classTag Class tag for logging
     * @param tags Tags for logging
     * @param message message to log
     * @param messageArgs message arguments
     */
    fun t(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) {
        log(LogLevel.TRACE, classTag, tags, message, null, *messageArgs)
    }

    /**
     * Log a debug message
     *
     * @param classTag Class tag for logging
     * @param tags Tags for logging
     * @param message message to log
     * @param messageArgs message arguments
     */
    fun d(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) {
        log(LogLevel.DEBUG, classTag, tags, message, null, *messageArgs)
    }

    /**
     * Log an info message
     *
     * @param classTag Class tag for logging
     * @param tags Tags for logging
     * @param message message to log
     * @param messageArgs message arguments
     */
    fun i(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) {
        log(LogLevel.INFO, classTag, tags, message, null, *messageArgs)
    }

    /**
     * Log a warning message
     *
     * @param classTag Class tag for logging
     * @param tags Tags for logging
     * @param message message to log
     * @param messageArgs message arguments
     */
    fun w(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) {
        log(LogLevel.WARNING, classTag, tags, message, null, *messageArgs)
    }

    /**
     * Log an error message
     *
     * @param classTag Class tag for logging
     * @param tags Tags for logging
     * @param error Error
     * @param message message to log
     * @param messageArgs message arguments
     */
    fun e(classTag: String, tags: Iterable<String>, error: Throwable, message: String, vararg messageArgs: Any) {
        // Error and fatal always carry a throwable, which getLogTrace() reads for the stack trace.
        log(LogLevel.ERROR, classTag, tags, message, error, *messageArgs)
    }

    /**
     * Log a fatal message
     *
     * @param classTag Class tag for logging
     * @param tags Tags for logging
     * @param error Error
     * @param message message to log
     * @param messageArgs message arguments
     */
    fun f(classTag: String, tags: Iterable<String>, error: Throwable, message: String, vararg messageArgs: Any) {
        log(LogLevel.FATAL, classTag, tags, message, error, *messageArgs)
    }

    /**
     * Arguments are stored unformatted; a bad format string only fails later, when
     * getFormattedMessage() is called. The date is taken at call time, not when an adapter handles
     * the event.
     */
    private fun log(level: LogLevel, classTag: String, tags: Iterable<String>, message: String, error: Throwable?, vararg messageArgs: Any) {
        // builds the logEvent containing all info passed in
        val logEvent = LogEvent(
                Date(),
                level,
                classTag,
                tags,
                message,
                messageArgs,
                error)

        // pushes logEvent into subject
        subjects.log.onNext(logEvent)
    }

}
