/*
 * Prints each accepted custom event to logcat under CustomEventApi's tag, choosing the Log method
 * from the event's level.
 */
package com.weather.logging.custom.adapter

import android.util.Log
import com.weather.logging.Logging
import com.weather.logging.LoggingAdapter
import com.weather.logging.LoggingLevel
import com.weather.logging.custom.CustomEvent
import com.weather.logging.custom.CustomEventApi

class LogcatCustomAdapter(override var isConsumable: (CustomEvent) -> Boolean = { event: CustomEvent -> Logging.isConsumable(event) }) : LoggingAdapter<CustomEvent> {

    // False, so the stream reads no stack element on this adapter's behalf.
    override val needsStackTrace = false

    override fun consumeEach(event: CustomEvent) {
        val tag = CustomEventApi.TAG
        // Tags a and b, table t and values {k=1} give [a,b] t - {k=1}.
        val values = "[${event.tags.joinToString(",")}] ${event.tableName} - ${event.values}"

        when (event.level) {
            LoggingLevel.FATAL -> Log.wtf(tag, values)
            LoggingLevel.ERROR -> Log.e(tag, values)
            LoggingLevel.WARNING -> Log.w(tag, values)
            LoggingLevel.INFO -> Log.i(tag, values)
            LoggingLevel.DEBUG -> Log.d(tag, values)
            LoggingLevel.TRACE -> Log.v(tag, values)
        }
    }

}
