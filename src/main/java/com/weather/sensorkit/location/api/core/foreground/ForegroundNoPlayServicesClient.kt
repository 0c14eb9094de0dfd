/*
 * Schedules location updates through the platform LocationManager when Play Services is absent.
 * Each caller lambda is wrapped once in a LocationCallbackCompat and kept in receivers, so
 * unschedule can hand the same listener back to removeUpdates. Single-update requests skip the map
 * and go straight to requestSingleUpdate.
 */
package com.weather.sensorkit.location.api.core.foreground

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.util.getCriteria

/**
 * Client that relies on the default location manager dependency to schedule location
 */
class ForegroundNoPlayServicesClient(val context: Context) : ForegroundLocationClient {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val receivers: MutableMap<(Location) -> Unit, LocationCallbackCompat> = mutableMapOf()

    @SuppressLint("MissingPermission")
    override fun schedule(locRequest: LocationRequest, callback: (Location) -> Unit) {
        // A request limited to one update is served as a one-shot, so it is never stored in
        // receivers and unschedule cannot cancel it.
        if (locRequest.numUpdates == 1) oneShot(locRequest, callback)
        else {
            // Passing false lets getBestProvider return a disabled provider, and a null result
            // makes the !! below throw.
            val provider = locationManager.getBestProvider(getCriteria(locRequest), false)
            if (!receivers.contains(callback)) {
                receivers[callback] = LocationCallbackCompat(callback)
            }
            receivers[callback]?.run {
                // Only interval and smallestDisplacement from the request reach LocationManager;
                // accuracy and power only shape the provider choice through getCriteria.
                locationManager.requestLocationUpdates(locationManager.getProvider(provider!!)!!.name, locRequest.interval, locRequest.smallestDisplacement, this, Looper.getMainLooper())
            }
        }
    }

    override fun unschedule(callback: (Location) -> Unit) {
        receivers.remove(callback)?.run {
            locationManager.removeUpdates(this)
        }
    }

    @SuppressLint("MissingPermission")
    override fun oneShot(locRequest: LocationRequest, callback: (Location) -> Unit) {
        val provider = locationManager.getBestProvider(getCriteria(locRequest), false)
        locationManager.requestSingleUpdate(locationManager.getProvider(provider!!)!!.name, LocationCallbackCompat(callback), Looper.getMainLooper())
    }
}
