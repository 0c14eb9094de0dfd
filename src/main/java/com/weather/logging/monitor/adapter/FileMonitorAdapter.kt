/*
 * Appends one text line per monitor event to a file chosen per event. The line holds the start
 * time, the caller's class and method and a state-specific message. It asks for stack traces so
 * the event's stack element can be filled. Write errors are logged to logcat and the event is
 * dropped.
 */
package com.weather.logging.monitor.adapter

import android.util.Log
import com.weather.logging.Logging
import com.weather.logging.LoggingAdapter
import com.weather.logging.log.adapter.FileLogAdapter
import com.weather.logging.monitor.MonitorEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.text.Charsets

class FileMonitorAdapter(
    override var isConsumable: (MonitorEvent) -> Boolean = { Logging.isConsumable(it) },
    private val createFile: (MonitorEvent) -> File
) : LoggingAdapter<MonitorEvent> {

  override val needsStackTrace: Boolean = true

  override fun consumeEach(event: MonitorEvent) {
    val message = when (event.state) {
      MonitorEvent.States.START -> "started ${event.formatEventName()}"
      MonitorEvent.States.END -> "stopped ${event.formatEventName()} - ${event.duration}"
      MonitorEvent.States.FAILED -> "${event.formatEventName()} - failure - ${event.failureReason}"
    }
    // Class and method stay empty strings when the event carries no stack element.
    var className = ""
    var methodName = ""
    event.stackElement?.let {
      className = it.className
      methodName = it.methodName
    }
    try {
      // The file comes from createFile for each event. It is opened in append mode, so earlier
      // lines are kept, and `use` closes it even if the write throws.
      OutputStreamWriter(FileOutputStream(createFile(event), true), Charsets.UTF_8)
          .use {
            // The start value goes through SimpleDateFormat, which gives hours, minutes and
            // seconds only, without a date.
            it.write("[${SimpleDateFormat("HH:mm:ss", Locale.US).format(event.start)}]: " +
                "$className - $methodName - $message\n")
            it.flush()
          }
    } catch (e: IOException) {
      // IO failures are logged rather than rethrown, so one bad file does not stop the adapter.
      Log.e(TAG, e.localizedMessage, e)
    }
  }

  // Here the sub-name is joined with "." rather than the "->" used by MonitorEvent.id.
  private fun MonitorEvent.formatEventName() = if (subName.isEmpty()) name else "$name.$subName"

  companion object {
    val TAG: String = FileLogAdapter::class.java.simpleName
  }
}
