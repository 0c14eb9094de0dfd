/*
 * Schedules location updates through the fused location provider of Play Services. Repeating
 * requests keep one LocationCallbackCompat per caller lambda in receivers, so unschedule can
 * remove exactly the listener that was registered. One-shot requests use a fresh wrapper that is
 * not tracked.
 */
package com.weather.sensorkit.location.api.core.foreground

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

/**
 * Client built around the Google Play Services API to schedule Location Tracking
 */
class ForegroundPlayServicesClient(val context: Context) : ForegroundLocationClient {

    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private val receivers: MutableMap<(Location) -> Unit, LocationCallbackCompat> = mutableMapOf()

    @SuppressLint("MissingPermission")
    override fun schedule(locRequest: LocationRequest,callback: (Location) -> Unit){
        if (locRequest.numUpdates == 1) oneShot(locRequest, callback)
        else {
            // Reusing the stored wrapper means that scheduling the same lambda twice registers the
            // same LocationCallback again rather than adding a second listener.
            if (!receivers.contains(callback)) {
                receivers[callback] = LocationCallbackCompat(callback)
            }
            receivers[callback]?.run {
                locationClient.requestLocationUpdates(locRequest, this, Looper.getMainLooper())
            }
        }
    }

    override fun unschedule(callback: (Location) -> Unit) {
        receivers.remove(callback)?.run {
            locationClient.removeLocationUpdates(this)
        }
    }

    @SuppressLint("MissingPermission")
    override fun oneShot(locRequest: LocationRequest, callback: (Location) -> Unit) {
        // Nothing here stops the updates; how many arrive depends on the numUpdates set in
        // locRequest.
        locationClient.requestLocationUpdates(locRequest, LocationCallbackCompat(callback), Looper.getMainLooper())
    }
}
