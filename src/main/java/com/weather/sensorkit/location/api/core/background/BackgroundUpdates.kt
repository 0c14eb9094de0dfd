/*
 * Forwards scheduling, removal and last-known lookups to whichever background client the factory
 * picks for the device. oneShot builds a balanced-power request with zero intervals and a single
 * update, and both clients route that request to their one-shot code.
 */
package com.weather.sensorkit.location.api.core.background

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.LocationRequestBuilder

internal class BackgroundUpdates(context: Context) {
    private val locationClient =
        BackgroundLocationClient.getLocationClient(context)

    fun schedule(locationRequest: LocationRequest) {
        locationClient.schedule(locationRequest)
    }

    fun unschedule() {
        locationClient.unschedule()
    }

    internal fun lastKnown(locReceiver: (Location) -> Unit) {
        locationClient.lastKnown(locReceiver)
    }

    fun oneShot() {
        val oneTimeRequest = LocationRequestBuilder()
            .balancePowerAccuracy()
            .setInterval(0)
            .setMaxWaitTime(0)
            .setFastestInterval(0)
            .setNumOfUpdates(1)
            .build()
        locationClient.schedule(oneTimeRequest)
    }
}
