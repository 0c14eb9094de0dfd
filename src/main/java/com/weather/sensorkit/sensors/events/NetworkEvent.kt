/*
 * Sensor event holding carrier name, carrier class and connection type as strings.
 */
package com.weather.sensorkit.sensors.events

data class NetworkEvent(
        val carrier: String,
        val carrierClass: String,
        val type: String) : SensorEvent()
