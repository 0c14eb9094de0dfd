/*
 * Appends each consumed log event as one timestamped line to the file that createFile returns for
 * that event. The file is opened in append mode as UTF-8 and closed after each write. Class and
 * method names come from the event's stack element. Write failures are reported to logcat and not
 * thrown.
 */
package com.weather.logging.log.adapter

import android.util.Log
import com.weather.logging.Logging
import com.weather.logging.LoggingAdapter
import com.weather.logging.log.LogEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A LogAdapter that output to a file.
 *
 * @param createFile a lambda function used to determine the desired log file.
 */
class FileLogAdapter(
  override var isConsumable: (LogEvent) -> Boolean = { event -> Logging.isConsumable(event) },
  private val createFile: (LogEvent) -> File
) : LoggingAdapter<LogEvent> {

  override val needsStackTrace: Boolean = true

  override fun consumeEach(event: LogEvent) {
    val message = event.formattedMessage
    val stackElement = event.stackElement
    // Without a stack element both names stay empty, so a line reads like "[09:15:02]:  -  -
    // message".
    var clazz = ""
    var function = ""
    if(stackElement != null) {
      clazz = stackElement.className
      function = stackElement.methodName
    }
    try {
      // The file is reopened for every event. Passing true appends instead of truncating, and use
      // closes the writer even if write throws.
      OutputStreamWriter(FileOutputStream(createFile(event), true), Charsets.UTF_8).use {
        // Only the 24-hour time is written, with no date.
        it.write("[${SimpleDateFormat("HH:mm:ss", Locale.US).format(event.date)}]: $clazz - $function - $message\n")
        it.flush()
      }
    }catch (e: IOException) {
      // Only IOException is caught here; other exceptions still propagate.
      Log.e(TAG, e.localizedMessage, e)
    }
  }

  companion object {
    val TAG: String = FileLogAdapter::class.java.simpleName
  }
}
