/*
 * Contract for a sink that filters events and consumes each accepted one.
 */
package com.weather.logging

interface LoggingAdapter<T : LoggingEvent> {
    var isConsumable: (T) -> Boolean

    val needsStackTrace: Boolean

    fun consumeEach(event: T)
}
