/*
 * Stream of monitor events that reads each event's stack element via Logging.readStackElement,
 * keyed on MonitorApi's canonical class name.
 */
package com.weather.logging.monitor

import com.weather.logging.Logging
import com.weather.logging.LoggingStream

class MonitorStream : LoggingStream<MonitorEvent>({
  Logging.readStackElement(MonitorApi::class.java.canonicalName, null)
})
