/*
 * Event carrying tags, a level, and a stream-filled stack element.
 */
package com.weather.logging

interface LoggingEvent {
    var stackElement: StackTraceElement?
    val tags: Iterable<String>
    val level: LoggingLevel
}
