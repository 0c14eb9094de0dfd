/*
 * Writes each monitor event to logcat under MonitorApi.TAG. The message starts with the event's
 * tags and ends with a state-specific text. The event's logging level chooses the Log priority. No
 * stack trace is requested, so caller details are not shown.
 */
package com.weather.logging.monitor.adapter

import android.util.Log
import com.weather.logging.Logging
import com.weather.logging.LoggingAdapter
import com.weather.logging.LoggingLevel
import com.weather.logging.monitor.MonitorApi
import com.weather.logging.monitor.MonitorEvent

class LogcatMonitorAdapter(
    override var isConsumable: (MonitorEvent) -> Boolean = { Logging.isConsumable(it) }
) : LoggingAdapter<MonitorEvent> {

  override val needsStackTrace: Boolean = false

  override fun consumeEach(event: MonitorEvent) {
    // Tags come first, comma-joined in brackets, so tags "net" and "ui" give "[net,ui] ".
    var message = "[${event.tags.joinToString(",")}] "
    when (event.state) {
      MonitorEvent.States.START -> message += "started ${event.formatEventName()}"
      MonitorEvent.States.END -> message += "stopped ${event.formatEventName()} - ${event.duration}"
      MonitorEvent.States.FAILED -> message += "${event.formatEventName()} - failure - ${event.failureReason}"
    }
    // TRACE maps to verbose and FATAL to Log.wtf. Any level outside these six hits the empty
    // branch, and the message is not logged.
    when (event.level) {
      LoggingLevel.TRACE -> Log.v(MonitorApi.TAG, message)
      LoggingLevel.DEBUG -> Log.d(MonitorApi.TAG, message)
      LoggingLevel.INFO -> Log.i(MonitorApi.TAG, message)
      LoggingLevel.WARNING -> Log.w(MonitorApi.TAG, message)
      LoggingLevel.ERROR -> Log.e(MonitorApi.TAG, message)
      LoggingLevel.FATAL -> Log.wtf(MonitorApi.TAG, message)
      else -> {
      }
    }
  }

  // Same dotted name format as the file adapter, so both outputs name events alike.
  private fun MonitorEvent.formatEventName() = if (subName.isEmpty()) name else "$name.$subName"
}
