/*
 * Pairs a foreground and a background location sensor, each default-constructed unless supplied.
 */
package com.weather.sensorkit.sensors.location

class CompoundLocationSensor(
        val foreground: LocationForeground = LocationForeground(),
        val background: LocationBackground = LocationBackground()
)
