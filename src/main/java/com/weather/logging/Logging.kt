package com.weather.logging

import android.util.Log

class Logging {
    companion object {
        fun <T : LoggingEvent> isConsumable(event: T): Boolean {
            // True when any tag is loggable at the event's level; an empty tag list is never
            // consumable.
            return if (event.tags.any { Log.isLoggable(it, event.level.code) }) {
                true
            } else {
                false
            }
        }

        fun readStackElement(apiEntry: String?, error: Throwable?): StackTraceElement? {
            if (error != null) {
                // Uses the frame where the throwable was created.
                return error.stackTrace[0]
            } else if (apiEntry != null) {
                val stackTrace = Error().stackTrace
                // The frame of the last call that went through the API entry class
                val begin = stackTrace.indexOfLast { it.className.contains(apiEntry) }
                // Element 0 of the slice is the frame after stackTrace[begin], so the result is
                // the caller of the API class.
                return stackTrace.slice(begin + 1 until stackTrace.size).filterNotNull().toTypedArray()[0]
            }
            // Reached only when neither a throwable nor an API class name is given.
            return null
        }
    }
}
