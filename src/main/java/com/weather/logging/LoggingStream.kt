/*
 * Sends each event to every attached adapter whose filter accepts it. While buffering, it queues
 * the event instead, and publishBuffer later replays the queue in arrival order. The adapter list
 * and the queue are each guarded by a lock on themselves. The stack element is read lazily, only
 * for adapters that need it, and is shared across them for one event.
 */
package com.weather.logging

import java.util.ArrayList

open class LoggingStream<T : LoggingEvent>(val readStackElement: (T) -> StackTraceElement?) {
    private val adapters = ArrayList<LoggingAdapter<T>>()
    private var buffering = false
    private var buffer: MutableList<T> = ArrayList()

    fun attach(adapter: LoggingAdapter<T>) {
        synchronized(this.adapters) { adapters.add(adapter) }
    }

    fun detach(adapter: LoggingAdapter<T>) {
        synchronized(this.adapters) { adapters.remove(adapter) }
    }

    fun detach() {
        synchronized(this.adapters) { adapters.clear() }
    }

    fun buffer() {
        buffering = true;
    }

    fun publishBuffer() {
        buffering = false
        synchronized(buffer) {
            buffer.forEach({ publishEvent(it) })
            buffer.clear()
        }
    }

    fun publishEvent(event: T) {
        if (buffering) {
            synchronized(buffer) {
                // Checked again under the lock so an event is not queued after publishBuffer has
                // already drained and cleared the buffer.
                if (buffering) {
                    buffer.add(event)
                    return
                }
            }
        }
        run {
            var element: StackTraceElement? = null

            synchronized(adapters) {
                adapters.forEach {
                    if (it.isConsumable(event)) {
                        if (it.needsStackTrace) {
                            if (element == null) {
                                element = readStackElement(event)
                            }

                            event.stackElement = element
                        }
                        it.consumeEach(event)
                    }
                }
            }
        }
    }
}
