/*
 * Sensor event carrying one barometer reading as a float, timestamped at creation.
 */
package com.weather.sensorkit.sensors.events

data class BarometerEvent(val value: Float) : SensorEvent()
