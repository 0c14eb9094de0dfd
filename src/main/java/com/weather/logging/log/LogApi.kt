/*
 * Turns level-named calls into LogEvent records stamped with the current Date and passes each one
 * to a LogStream owned by this instance. Each level has two overloads: one takes a Throwable, and
 * the other passes a null error. Both feed the private log method, and publishEvent hands the
 * event it builds to the stream. Buffering and adapter attach/detach go straight to that same
 * stream, so adapters attached here receive the events published through these methods.
 */
package com.weather.logging.log

import com.weather.logging.LoggingAdapter
import com.weather.logging.LoggingLevel
import com.weather.logging.LoggingLevel.DEBUG
import com.weather.logging.LoggingLevel.ERROR
import com.weather.logging.LoggingLevel.FATAL
import com.weather.logging.LoggingLevel.INFO
import com.weather.logging.LoggingLevel.TRACE
import com.weather.logging.LoggingLevel.WARNING
import java.util.Date

class LogApi {

  /**
   * All events, buffer calls and attach/detach calls on this instance go through this one stream.
   */
  private val stream = LogStream()

  fun t(
    classTag: String,
    tags: Iterable<String>,
    error: Throwable,
    message: String,
    vararg messageArgs: Any
  ) = log(TRACE, classTag, tags, error, message, *messageArgs)

  fun t(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) =
    log(TRACE, classTag, tags, null, message, *messageArgs)

  fun d(
    classTag: String,
    tags: Iterable<String>,
    error: Throwable,
    message: String,
    vararg messageArgs: Any
  ) {
    // This overload has a block body, so it returns Unit whatever publishEvent returns. The other
    // overloads return the value of the log expression.
    log(DEBUG, classTag, tags, error, message, *messageArgs)
  }

  fun d(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) =
    log(DEBUG, classTag, tags, null, message, *messageArgs)

  fun i(
    classTag: String,
    tags: Iterable<String>,
    error: Throwable,
    message: String,
    vararg messageArgs: Any
  ) = log(INFO, classTag, tags, error, message, *messageArgs)

  fun i(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) =
    log(INFO, classTag, tags, null, message, *messageArgs)

  fun w(
    classTag: String,
    tags: Iterable<String>,
    error: Throwable,
    message: String,
    vararg messageArgs: Any
  ) = log(WARNING, classTag, tags, error, message, *messageArgs)

  fun w(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) =
    log(WARNING, classTag, tags, null, message, *messageArgs)

  fun e(
    classTag: String,
    tags: Iterable<String>,
    error: Throwable,
    message: String,
    vararg messageArgs: Any
  ) = log(ERROR, classTag, tags, error, message, *messageArgs)

  fun e(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) =
    log(ERROR, classTag, tags, null, message, *messageArgs)

  fun f(
    classTag: String,
    tags: Iterable<String>,
    error: Throwable,
    message: String,
    vararg messageArgs: Any
  ) = log(FATAL, classTag, tags, error, message, *messageArgs)

  fun f(classTag: String, tags: Iterable<String>, message: String, vararg messageArgs: Any) =
    log(FATAL, classTag, tags, null, message, *messageArgs)

  /**
   * The spread operator passes messageArgs on as separate varargs, so the event holds the caller's
   * arguments and not a one-element array that wraps them. Date() is evaluated here, so the
   * timestamp is the moment of the call.
   */
  private fun log(
    level: LoggingLevel,
    classTag: String,
    tags: Iterable<String>,
    error: Throwable?,
    message: String,
    vararg messageArgs: Any
  ) = publishEvent(LogEvent(level, tags, error = error, date = Date(), classTag = classTag, message = message, messageArgs = messageArgs))

  private fun publishEvent(event: LogEvent) = stream.publishEvent(event)

  fun buffer() = stream.buffer()

  fun publishBuffer() = stream.publishBuffer()

  fun attach(adapter: LoggingAdapter<LogEvent>): Unit = stream.attach(adapter)

  fun detach(adapter: LoggingAdapter<LogEvent>): Unit = stream.detach(adapter)

  fun detach(): Unit = stream.detach()

}
