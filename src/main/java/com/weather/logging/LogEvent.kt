/*
 * Holds one log record and derives, on each read, its formatted text and the place where its error
 * was thrown.
 */
package com.weather.logging

import java.util.Date

data class LogEvent(
    val date: Date,
    val level: LogLevel,
    val classTag: String,
    val tags: Iterable<String>,
    val message: String,
    val messageArgs: Array<out Any> = arrayOf(),
    val error: Throwable?
) {

    val formattedMessage: String
        get() {
            if (messageArgs.isEmpty()) {
                return message
            }

            // Uses String.format rules: message "%d km" with args [5] gives "5 km"; with no args
            // the raw message is returned, so a stray % is never parsed.
            return message.format(*messageArgs)
        }

    val logTrace: LogTrace
        get() {
            var fileName = ""
            var lineNumber = 0
            var method = ""
            var stacktrace = ""

            error?.let {
                val stackTraceElement = error.stackTrace[0]
                error.stackTrace.forEach {
                    stacktrace += "$it\n"
                }
                fileName = stackTraceElement.fileName ?: ""
                lineNumber = stackTraceElement.lineNumber
                method = stackTraceElement.methodName
            }

            return LogTrace(stacktrace, fileName, lineNumber, method)
        }

    class LogTrace(
        val stacktrace: String,
        val fileName: String,
        val lineNumber: Int,
        val declaration: String
    )
}
