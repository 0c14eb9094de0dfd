/*
 * Holds one log call: its level, tags, optional error, timestamp, and the unformatted message with
 * its arguments. Formatting waits until formattedMessage is read.
 */
package com.weather.logging.log

import com.weather.logging.LoggingEvent
import com.weather.logging.LoggingLevel
import java.util.Date

data class LogEvent(
  override val level: LoggingLevel,
  override val tags: Iterable<String>,
  override var stackElement: StackTraceElement? = null,

  val error: Throwable?,
  val date: Date,
  val classTag: String,
  val message: String,
  val messageArgs: Array<out Any> = emptyArray()
) : LoggingEvent {

  /**
   * This is recomputed on every read. With no arguments, the message is returned unchanged, so a
   * lone "%" is never passed to String.format.
   */
  val formattedMessage: String
    get() = if (messageArgs.isEmpty()) message else String.format(message, *messageArgs)

}
