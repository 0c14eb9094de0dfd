/*
 * Adapts one caller lambda to both the Play Services LocationCallback and the platform
 * LocationListener, so either client can hand the same object to its API and later remove it. Each
 * delivered fix is first stored in the LastKnownPublisher memory cache and then passed to the
 * callback.
 */
package com.weather.sensorkit.location.api.core.foreground

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.weather.sensorkit.location.api.core.LastKnownPublisher

/**
 * Classes wrapping requests callbacks objects to ensure compatibility between
 * Play Services Location and Location Manager (No Dependencies)
 */
data class LocationCallbackCompat(
        private val callback: (Location) -> Unit
) : LocationCallback(), LocationListener {

    override fun onLocationChanged(location: Location) {
        location?.run {
            LastKnownPublisher.setMemLocationCache(this)
            callback.invoke(this)
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // Only the last location of a batched result is forwarded; earlier ones in the batch are
        // dropped.
        locationResult.locations.lastOrNull()?.run {
            LastKnownPublisher.setMemLocationCache(this)
            callback.invoke(this)
        }
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }
}
