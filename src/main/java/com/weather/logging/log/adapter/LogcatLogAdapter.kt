/*
 * Writes each consumed event to Android logcat under the event's class tag. The message is
 * prefixed with the event's tags, and each logging level maps to its Log priority, with FATAL
 * going to Log.wtf.
 */
package com.weather.logging.log.adapter

import android.util.Log
import com.weather.logging.Logging
import com.weather.logging.LoggingAdapter
import com.weather.logging.LoggingLevel
import com.weather.logging.log.LogEvent

/**
 * A LogAdapter that outputs to the Android logcat.
 */
class LogcatLogAdapter(
  override var isConsumable: (LogEvent) -> Boolean = { event -> Logging.isConsumable(event) }
): LoggingAdapter<LogEvent> {

  override val needsStackTrace: Boolean = false

  override fun consumeEach(event: LogEvent) {
    val tag = event.classTag
    // Tags ["net","ui"] give "[net,ui] text", and no tags give "[] text".
    val message = "[${event.tags.joinToString(",")}] ${event.formattedMessage}"

    when(event.level) {
    LoggingLevel.TRACE -> Log.v(tag, message)
    LoggingLevel.DEBUG -> Log.d(tag, message)
    LoggingLevel.INFO -> Log.i(tag, message)
    LoggingLevel.WARNING -> Log.w(tag, message)
    LoggingLevel.ERROR -> Log.e(tag, message)
    LoggingLevel.FATAL -> Log.wtf(tag, message)
    }
  }

}
