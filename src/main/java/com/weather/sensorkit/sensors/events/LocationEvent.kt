/*
 * Sensor event wrapping an Android Location; the base class stamps its creation time.
 */
package com.weather.sensorkit.sensors.events

import android.location.Location

data class LocationEvent(val location: Location) : SensorEvent()
