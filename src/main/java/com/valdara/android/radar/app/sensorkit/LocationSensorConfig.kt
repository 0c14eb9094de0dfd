/*
 * Reads the location interval, fastest interval and displacement from a JSON object as a triple.
 * It yields null when any of the three is absent or not numeric, with no defaults, unlike the
 * defaulted reads in SensorKitManager.setupLocation.
 */
package com.valdara.android.radar.app.sensorkit

import org.json.JSONObject

/**
 * Creates configuration for LocationSensor.
 */
object LocationSensorConfig {

    private const val INTERVAL_IN_MINUTES = "intervalInMin"
    private const val FAST_INTERVAL_IN_MINUTES = "fastestIntervalInMin"
    private const val DISPLACEMENT_IN_MTS = "displacementInMts"

    fun create(config: JSONObject): Triple<Long, Long, Double>? {
        return try {
            val interval = config.getLong(INTERVAL_IN_MINUTES)
            val fastInterval = config.getLong(FAST_INTERVAL_IN_MINUTES)
            val displacement = config.getDouble(DISPLACEMENT_IN_MTS)

            Triple(interval, fastInterval, displacement)
        } catch (ex: Exception) {
            null
        }
    }

}
