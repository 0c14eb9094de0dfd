/*
 * Factory that turns an averaged pressure reading into a BarometerEvent for BarometerSensor.
 */
package com.weather.sensorkit.sensors

import com.weather.sensorkit.sensors.events.BarometerEvent

val BAROMETER = object :
    SensorEventFactory<BarometerEvent> {
    override fun create(value: Float): BarometerEvent =
        BarometerEvent(value)
}
