/*
 * Defines the monitor event: a named step with an optional sub-name, a START, END or FAILED state,
 * a start value and an optional end value. Adapters read its id and its derived duration.
 */
package com.weather.logging.monitor

import com.weather.logging.LoggingEvent
import com.weather.logging.LoggingLevel

data class MonitorEvent(
    override val level: LoggingLevel = LoggingLevel.INFO,
    override val tags: Iterable<String>,
    override var stackElement: StackTraceElement? = null,
    val name: String,
    val subName: String,
    val state: States,
    val failureReason: String = "",
    val start: Long,
    val end: Long? = null
) : LoggingEvent {

  val id: String
    get() = id(name, subName)

  /**
   * This is end minus start, divided by 1,000,000. For example, start 2,000,000 and end 7,000,000
   * give 5. It is -1 while end is null.
   */
  val duration: Long
    get() = end?.let { (it - start) / 1000000 } ?: -1

  enum class States {
    START,
    END,
    FAILED
  }

  companion object {
    private var SEPARATOR = "->"
    /**
     * An empty sub-name gives just the name. Otherwise the two parts are joined by "->", so "load"
     * and "img" give "load->img".
     */
    internal fun id(name: String, subName: String) = if (subName == "") name else "$name$SEPARATOR$subName"
  }
}
