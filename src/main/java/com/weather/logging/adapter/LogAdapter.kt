package com.weather.logging.adapter

import android.app.Application
import com.weather.logging.LogEvent
import com.weather.logging.LogLevel
import com.weather.logging.LogStreams
import com.weather.logging.monitor.MonitorEvent
import com.weather.logging.rx.LogScheduler

interface LogAdapter {
    /** Optional activity lifecycle callbacks associated with this adapter **/
    var lifecycle: Application.ActivityLifecycleCallbacks?

    var tagFilter: Map<String, LogLevel>
    /**
     * Read only when attach runs, so a change needs a fresh attach to apply.
     */
    var isLoggable: (LogEvent) -> Boolean
    var isMonitorable: (MonitorEvent) -> Boolean

    /**
     * called idempotently to start listening for log events
     */
    fun attach(streams: LogStreams, scheduler: LogScheduler)
    /**
     * Stops delivery, and attach may be called again afterward.
     */
    fun detach()
}
