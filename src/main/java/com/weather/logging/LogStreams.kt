/*
 * Exposes Observable views of the three replaying subjects it owns, so subscribers only receive
 * events while internal code emits them.
 */
package com.weather.logging

import com.weather.logging.custom.CustomEvent
import com.weather.logging.monitor.MonitorEvent
import io.reactivex.Observable

// observables for various types of log events
class LogStreams(bufferSize: Int = DEFAULT_BUFFERSIZE) {
    internal var logSubjects: LogSubjects =
        LogSubjects(bufferSize)

    var log: Observable<LogEvent> = logSubjects.log
    var monitor: Observable<MonitorEvent> =
        logSubjects.monitor
    var customEvent: Observable<CustomEvent> =
        logSubjects.customEvent

    companion object {
        /**
         * With 20, a new subscriber first gets at most the last 20 events of each stream.
         */
        var DEFAULT_BUFFERSIZE = 20
            private set
    }
}
