package com.weather.logging.monitor

import com.weather.logging.LoggingAdapter

/**
 * An MonitorApi to support creating, stopping and failing [MonitorEvent].
 */
open class MonitorApi internal constructor() {

  var defaultTags: Iterable<String> = emptyList()

  private val stream = MonitorStream()
  /**
   * Open events keyed by MonitorEvent.id(name, subName); every read or write locks on this map.
   */
  private val events = mutableMapOf<String, MonitorEvent>()

  companion object {
    val TAG: String = MonitorApi::class.java.simpleName
  }

  /**
   * Start an [MonitorEvent] event with the given tags in a synchronous block
   */
  @JvmOverloads
  fun start(name: String, subName: String = "", tags: Iterable<String> = this.defaultTags) {
    val key = MonitorEvent.id(name, subName)
    // The event is built under the lock but published after the lock is released, so adapters run
    // without holding it.
    synchronized(events) {
      // A repeated start for an open key publishes nothing and keeps the first start time.
      if (events[key] == null) {
        MonitorEvent(tags = tags, name = name, subName = subName, state = MonitorEvent.States.START, start = System.nanoTime()).also {
          events[key] = it
        }
      } else {
        null
      }
    }?.let(this::publishEvent)
  }

  /**
   * Stop a started [MonitorEvent] in a synchronous block
   */
  @JvmOverloads
  fun stop(name: String, subName: String = "") {
    val key = MonitorEvent.id(name, subName)
    synchronized(events) {
      // A stop with no matching start publishes nothing; the END event reuses the start's tags and
      // start time.
      events[key]?.let { startThrottleEvent ->
        MonitorEvent(tags = startThrottleEvent.tags, name = name, subName = subName, state = MonitorEvent.States.END, start = startThrottleEvent.start, end = System.nanoTime()).also {
          events.remove(key)
        }
      }
    }?.let(this::publishEvent)
  }

  @JvmOverloads
  fun <T> block(name: String, subName: String = "", tags: Iterable<String> = this.defaultTags, block: () -> T) {
    this.start(name, subName, tags)

    // If block throws, stop is skipped and the event stays open until it is cleared or failed.
    block()

    this.stop(name, subName)
  }

  /**
   * Clear all [MonitorEvent]'s
   */
  fun clear() {
    synchronized(events) {
      events.clear()
    }
  }

  /**
   * Clear an [MonitorEvent] without publishing
   */
  @JvmOverloads
  fun clear(name: String, subName: String = "") {
    val key = MonitorEvent.id(name, subName)
    synchronized(events) {
      events.remove(key)
    }
  }

  /**
   * Fail a started [MonitorEvent] with the given reason in a synchronous block
   */
  @JvmOverloads
  fun fail(name: String, subName: String = "", reason: String) {
    val key = MonitorEvent.id(name, subName)
    synchronized(events) {
      val event = events[key]?.let { startEvent ->
        MonitorEvent(tags = startEvent.tags, name = name, subName = subName, state = MonitorEvent.States.FAILED, failureReason = reason, start = startEvent.start, end = System.nanoTime())
      }

      // The key is removed even when it was absent; a fail with no start publishes nothing.
      events.remove(key)

      event
    }?.let(this::publishEvent)
  }

  /**
   * Fail all [MonitorEvent]'s
   */
  fun fail(reason: String) {
    synchronized(events) {
      // FAILED events are built and the map is emptied under one lock, then published after it is
      // released.
      events.entries.map { (_, event) ->
        MonitorEvent(tags = event.tags, name = event.name, subName = event.subName, state = MonitorEvent.States.FAILED, failureReason = reason, start = event.start, end = System.nanoTime())
      }.also { events.clear() }
    }.forEach(this::publishEvent)
  }

  fun failForBackgrounding() = this.fail("Backgrounded")

  private fun publishEvent(event: MonitorEvent) {
    stream.publishEvent(event)
  }

  fun buffer() {
    stream.buffer()
  }

  fun publishBuffer() {
    stream.publishBuffer()
  }

  //region LoggingAdapter Bindings
  /**
   * Attach a [LoggingAdapter] that consumes events of type [MonitorEvent]
   */
  fun attach(adapter: LoggingAdapter<MonitorEvent>) = stream.attach(adapter)

  /**
   * Detach the first [LoggingAdapter] that consumes events of type [MonitorEvent]
   */
  fun detach(adapter: LoggingAdapter<MonitorEvent>) = stream.detach(adapter)

  /**
   * Detach all [LoggingAdapter]'s that consume events of type [MonitorEvent]
   */
  fun detach() = stream.detach()
  //endregion
}
