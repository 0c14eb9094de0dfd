/*
 * Defines the background location contract and picks its implementation: the Play Services client
 * when the availability check passes, otherwise the LocationManager-based client.
 */
package com.weather.sensorkit.location.api.core.background

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest

internal interface BackgroundLocationClient {
    fun schedule(locRequest: LocationRequest)
    fun unschedule()
    fun lastKnown(locReceiver: (Location) -> Unit)

    companion object {
        // Separate request codes keep the one-shot and periodic pending intents distinct, so
        // registering one does not replace the other.
        const val ONE_SHOT_CODE = 20089
        const val PERIODIC_CODE = 10089

        fun getLocationClient(context: Context): BackgroundLocationClient {
            return if (com.weather.sensorkit.location.api.util.isGooglePlayServicesAvailable(context))
                BackgroundPlayServicesClient(context)
            else
                BackgroundNoPlayServicesClient(context)
        }
    }
}
