/*
 * Builds one replay subject per event kind, each keeping only the latest bufferSize items for late
 * subscribers; toSerialized lets several threads emit without overlapping calls.
 */
package com.weather.logging

import com.weather.logging.custom.CustomEvent
import com.weather.logging.monitor.MonitorEvent
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

class LogSubjects(bufferSize: Int) {

    // creating separate streams for multiple different types of log events
    val log: Subject<LogEvent> =
        ReplaySubject.createWithSize<LogEvent>(bufferSize).toSerialized()
    val monitor: Subject<MonitorEvent> =
        ReplaySubject.createWithSize<MonitorEvent>(bufferSize).toSerialized()
    val customEvent: Subject<CustomEvent> =
        ReplaySubject.createWithSize<CustomEvent>(bufferSize).toSerialized()

}
