/*
 * A LoggingStream of LogEvents whose lambda passes LogApi's canonical name and the event's error
 * to Logging.readStackElement.
 */
package com.weather.logging.log

import com.weather.logging.Logging
import com.weather.logging.LoggingStream

class LogStream : LoggingStream<LogEvent>({
  Logging.readStackElement(LogApi::class.java.canonicalName, it.error)
})
