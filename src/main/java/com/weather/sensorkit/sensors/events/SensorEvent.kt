/*
 * Base of the event types; stamps each instance's creation time in milliseconds, which data-class
 * equality ignores.
 */
package com.weather.sensorkit.sensors.events

abstract class SensorEvent {
    val timestamp: Long = System.currentTimeMillis()
}
