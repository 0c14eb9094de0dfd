package com.weather.sensorkit.location.api.core.foreground

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.util.isGooglePlayServicesAvailable

/**
 * This Interface represent a contract to schedule location tracking with the appropriate dependency
 */
interface ForegroundLocationClient {
    companion object {
        /**
         * Uses the fused client when Google Play Services is available and falls back to the
         * platform LocationManager otherwise, so callers get the same contract either way.
         */
        fun getLocationClient(context: Context): ForegroundLocationClient {
            return if (isGooglePlayServicesAvailable(context)) {
                //Google Play Client
                ForegroundPlayServicesClient(context)
            } else {
                ForegroundNoPlayServicesClient(context)
            }
        }
    }

    /**
     * Schedule Location Tracking with a certain LocationRequest
     * and a callback we will recieve update with
     */
    fun schedule(locRequest: LocationRequest, callback: (Location) -> Unit)

    /**
     * Terminates scheduled location updates for a specific callback
     */
    fun unschedule(callback: (Location) -> Unit)

    /**
     * Will return the last know location and stop the locatio update right after
     */
    fun oneShot(locRequest: LocationRequest, callback: (Location) -> Unit)
}
