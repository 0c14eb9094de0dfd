/*
 * Connects the three event streams of LogStreams to overridable hooks, so a subclass overrides
 * only the callbacks it needs. attach subscribes to the log, monitor and custom-event streams on
 * the scheduler's io scheduler. It filters log and monitor events through the current predicates
 * and routes monitor events by state to the start, fail or stop hooks. detach disposes all three
 * subscriptions, and attach calls it first, so attaching again leaves a single set of
 * subscriptions.
 */
package com.weather.logging.adapter

import android.app.Application
import com.weather.logging.LogEvent
import com.weather.logging.LogLevel
import com.weather.logging.LogStreams
import com.weather.logging.custom.CustomEvent
import com.weather.logging.monitor.MonitorEvent
import com.weather.logging.rx.LogScheduler
import io.reactivex.disposables.Disposable

abstract class BaseLogAdapter(override var tagFilter: Map<String, LogLevel> = mapOf(""  to LogLevel.WARNING)) : LogAdapter {

    override var lifecycle: Application.ActivityLifecycleCallbacks? = null
    /**
     * The predicate is captured when attach runs, so a newly assigned one takes effect only on the
     * next attach.
     */
    override var isLoggable: (LogEvent) -> Boolean = { true }
    override var isMonitorable: (MonitorEvent) -> Boolean = { true }

    private var logSubscription: Disposable? = null
    private var monitorSubscription: Disposable? = null
    private var customSubscription: Disposable? = null

    override fun attach(streams: LogStreams, scheduler: LogScheduler) {
        detach()

        logSubscription = streams.log.observeOn(scheduler.io()).subscribeOn(scheduler.io())
                .filter(isLoggable)
                .subscribe { log(it) }

        monitorSubscription = streams.monitor.observeOn(scheduler.io()).subscribeOn(scheduler.io())
                .filter(isMonitorable)
                .subscribe { monitorEvent -> when (monitorEvent.state) {
                        MonitorEvent.States.START -> startMonitor(monitorEvent)
                        MonitorEvent.States.FAILED -> failMonitor(monitorEvent)
                        MonitorEvent.States.END -> stopMonitor(monitorEvent)
                    }
                }

        customSubscription = streams.customEvent.observeOn(scheduler.io()).subscribeOn(scheduler.io())
                .subscribe { customEvent(it) }
    }

    /**
     * The subscription fields keep their disposed values, so calling detach twice just disposes
     * them again.
     */
    override fun detach() {
        logSubscription?.dispose()
        monitorSubscription?.dispose()
        customSubscription?.dispose()
    }

    /** Subclasses override the methods below as needed */
    protected open fun log(logEvent: LogEvent) {}

    protected open fun startMonitor(monitorEvent: MonitorEvent) {}
    protected open fun stopMonitor(monitorEvent: MonitorEvent) {}
    protected open fun failMonitor(monitorEvent: MonitorEvent) {}
    
    protected open fun customEvent(event: CustomEvent) {}
}
