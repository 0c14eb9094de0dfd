package com.weather.sensorkit.sensors

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Shared contract for all sensors. read() delivers its result through stream, not as a return
 * value.
 */
interface Sensor<T> {

    /**
     * Sensor event stream
     */
    val stream: Observable<T>

    /**
     * Last sensor event
     */
    val lastEvent: Maybe<T>

    /**
     * Start sensor update
     */
    fun start()

    /**
     * Stop sensor update
     */
    fun stop()

    /**
     * Read one sensor event and send to listener
     */
    fun read()
}
