package com.weather.logging.monitor

import com.weather.logging.LogLevel
import com.weather.logging.LogStreams
import com.weather.logging.LogSubjects

/**
 * Used for tracking the start and end of a timed event. By calling [start] with the name of the
 * event in question, the monitor begins tracking that event as pending.
 *
 * By calling [stop] and passing the name of the event in question, the monitor marks that event
 * as completed.
 */
open class Monitor(private val streams: LogStreams = LogStreams()) {

    companion object {
        val LEVEL: LogLevel = LogLevel.DEBUG
        val TAG = Monitor::class.java.simpleName
    }

    internal var logSubjects = streams.logSubjects

    // Pending events, keyed by event id.
    private val events = mutableMapOf<String, MonitorEvent>()
    /**
     * Read each time a call uses the default, so later changes apply to events started afterwards.
     */
    var defaultTags: Iterable<String> = listOf()

    private fun publishEvent(event: MonitorEvent) {
        logSubjects.monitor.onNext(event)
    }

    /**
     * This will generate an start/end timing event in the log, wrapping the given code block.
     */
    @JvmOverloads
    fun <T> block(name: String, subName: String = "", tags: Iterable<String> = defaultTags, block: () -> T) {
        start(name, subName, tags)
        // The block's result is discarded. If it throws, stop is skipped and the event stays
        // pending until stopped, failed or cleared.
        block.invoke()
        stop(name, subName)
    }

    /**
     * Removes all active events without triggering a complete event.
     */
    fun clear() = synchronized(events) { events.clear() }

    /**
     * Removes the named active event without triggering a complete event.
     */
    @JvmOverloads
    fun clear(name: String, subName: String = "") {
        // The same name and subName pair always maps to the same pending event.
        val id = MonitorEvent.id(name, subName)
        synchronized(events) { events.remove(id) }
    }

    /**
     * Fails all active events, triggering one failure event per event.
     */
    fun fail(reason: String) {
        val failed = mutableListOf<MonitorEvent>()

        // Failure events are collected under the lock but published after it is released, so
        // subscriber code never runs while the lock is held.
        synchronized(events) {
            events.entries.forEach {
                with(it.value) {
                    failed += MonitorEvent(name = name, subName = subName, tags = tags, state = MonitorEvent.States.FAILED, failureReason = reason, start = start, end = System.nanoTime())
                }
            }
            events.clear()
        }

        failed.forEach {
            publishEvent(it)
        }
    }

    /**
     * Fails the named event, triggering a fail event at the current time. If there is no active
     * named event, does nothing.
     */
    @JvmOverloads
    fun fail(name: String, subName: String = "", reason: String) {

        val id = MonitorEvent.id(name, subName)
        var event: MonitorEvent? = null

        synchronized(events) {
            // The failure event reuses the pending event's tags and start. No event is pending, so
            // nothing is published.
            event = events[id]?.let {
                MonitorEvent(name = name, subName = subName, tags = it.tags, state = MonitorEvent.States.FAILED,
                        failureReason = reason, start = it.start, end = System.nanoTime())
            }
            events.remove(id)
        }

        event?.let { publishEvent(it) }
    }

    /**
     * Convenience method for failing all active events: "Backgrounded"
     */
    fun failForBackgrounding() = fail("Backgrounded")

    /**
     * Returns `true` if the given event has been started but not yet stopped/failed.
     */
    fun hasStarted(name: String, subName: String = ""): Boolean {
        val id = MonitorEvent.id(name, subName)
        return synchronized(events) { events[id] != null }
    }

    /**
     * Adds a named event to the monitor. If an existing event has already been started with the
     * same name, this will have no effect.
     */
    @JvmOverloads
    fun start(name: String, subName: String = "", tags: Iterable<String> = defaultTags) {
        val id = MonitorEvent.id(name, subName)

        val event = synchronized(events) {
            // A duplicate start keeps the first start time and publishes nothing.
            if (events[id] == null) {
                val event = MonitorEvent(name = name, subName = subName, tags = tags, state = MonitorEvent.States.START, start = System.nanoTime())
                events[id] = event
                event
            } else {
                null
            }
        }

        event?.let { publishEvent(it) }
    }

    /**
     * Stops a named event. If the named event was not present in the monitor, this method will have
     * no effect.
     */
    @JvmOverloads
    fun stop(name: String, subName: String = "") {
        val id = MonitorEvent.id(name, subName)
        var event: MonitorEvent? = null

        synchronized(events) {
            // The end event reuses the pending event's tags and start. Both times come from
            // System.nanoTime, so only their difference, the duration, is meaningful.
            event = events[id]?.let {
                MonitorEvent(name = name, subName = subName, tags = it.tags, state = MonitorEvent.States.END,
                        start = it.start, end = System.nanoTime())
            }
            // Runs even when no event was pending, which leaves the map unchanged.
            events.remove(id)
        }

        event?.let { publishEvent(it) }
    }
}
