/*
 * Turns a LocationEvent into a flat location record that can be stored. It copies the fields of
 * the event's location and adds a local time offset, the current device state and an id from the
 * location generator. Fixed unit labels are kept next to the values.
 */
package com.weather.sensorkit.reporter.persistance.entities

import android.os.Build
import com.weather.sensorkit.reporter.batch.SensorEventLifeCycle
import com.weather.sensorkit.sensors.events.LocationEvent
import java.util.TimeZone

/**
 * timezone is the default zone's offset from UTC in milliseconds at the fix time, so daylight
 * saving is included; a UTC+2 zone gives 7200000.
 */
data class LocationData(
        val id: Int,
        val timestamp: Long,

        val timezone: Int,
        val deviceState: String,

        val height: Double,
        val heightLevel: String,
        val heightUnit: String,
        val heightAccuracy: Float?,

        val lat: Double,
        val lon: Double,
        val coordAccuracy: Float,

        val speed: Float,
        val speedUnit: String,

        val bearing: Float,
        val bearingAccuracy: Float?
) {
    // Vertical and bearing accuracy are only available from API 26 on.
    constructor(event: LocationEvent) : this(
            id = IdGenerators.location.nextId,
            timestamp = event.location.time,
            timezone = TimeZone.getDefault().getOffset(event.location.time),
            deviceState = SensorEventLifeCycle.deviceState,
            height = event.location.altitude,
            heightLevel = "sea",
            heightUnit = "m",
            heightAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                event.location.verticalAccuracyMeters
            } else {
                // Older devices get null instead of zero, so a missing reading stays distinct from
                // a perfect one.
                null
            },
            lat = event.location.latitude,
            lon = event.location.longitude,
            coordAccuracy = event.location.accuracy,
            speed = event.location.speed,
            speedUnit = "mps",
            bearing = event.location.bearing,
            bearingAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                event.location.bearingAccuracyDegrees
            } else {
                null
            }
    )
}
