package com.weather.sensorkit.utils

import android.content.Context
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsResult
import com.weather.sensorkit.location.api.permissions.LocationModeVerifier
import com.weather.sensorkit.location.api.util.isDeviceLocationEnabled as deviceLocationEnabled
import com.weather.sensorkit.location.api.util.isGooglePlayServicesAvailable as googlePlayServicesAvailable

/**
 * Thin facade over the location api helpers, so callers depend only on this object.
 */
object LocationUtils {

    /**
     * @param context - Context instance.
     * @return true if application can detect device current location.
     */
    fun isDeviceLocationEnabled(context: Context) = deviceLocationEnabled(context)

    /**
     * Check if device setting are valid for getting location updates
     *
     * @param context - Context instance.
     * @param settingsResultCallback - callback which receive information about validity of device
     * settings
     * @param locationRequest - defines the requirements of the location
     */
    fun checkLocationSettingsMode(context: Context,
                                  settingsResultCallback: ResultCallback<LocationSettingsResult>,
                                  locationRequest: LocationRequest) {

        // The outcome arrives through settingsResultCallback, not a return value; locationRequest
        // sets which settings must hold.
        LocationModeVerifier(context, settingsResultCallback, locationRequest).check()
    }

    /**
     * Check is Google Play Services are available on device.
     *
     * @param context - Context instance.
     * @return true if Google Play Services are available on device.
     */
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        return googlePlayServicesAvailable(context)
    }

}
