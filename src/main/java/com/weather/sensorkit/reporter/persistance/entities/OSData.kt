/*
 * Holds a platform name and version pair with no behaviour of its own.
 */
package com.weather.sensorkit.reporter.persistance.entities

data class OSData(
        val platform: String,
        val version: String
) {
}
