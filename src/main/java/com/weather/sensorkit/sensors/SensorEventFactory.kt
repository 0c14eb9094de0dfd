/*
 * Converts one averaged float reading into a typed sensor event.
 */
package com.weather.sensorkit.sensors

interface SensorEventFactory<out Type> {
    fun create(value: Float): Type
}
