/*
 * Exception whose message appends " is not supported" to the given sensor name.
 */
package com.weather.sensorkit.sensors.errors

internal class UnsupportedSensorException(sensor: String) : Exception(sensor + " is not supported")
