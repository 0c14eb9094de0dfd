/*
 * Stateless top-level helpers that report whether Google Play services, device location providers
 * and location permissions are usable, and that translate a LocationRequest priority into a
 * framework Criteria.
 */
package com.weather.sensorkit.location.api.util

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest

/**
 * Coarse and fine location permissions; holding either one is enough for
 * isLocationPermissionEnabled.
 */
private val locationPermissions = arrayOf<String>(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)

fun isGooglePlayServicesAvailable(context: Context): Boolean {
    val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
    // Any status other than SUCCESS yields false, including a missing install or one that needs an
    // update.
    return result == ConnectionResult.SUCCESS
}

fun isDeviceLocationEnabled(context: Context): Boolean {
    // Returns false when no LocationManager is available; otherwise returns true if either the GPS
    // provider or the network provider is enabled.
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
        LocationManager.NETWORK_PROVIDER
    ))
}

fun isLocationPermissionEnabled(context: Context): Boolean {
    // any stops at the first granted permission, so an app that holds only coarse access still
    // gets true.
    return locationPermissions.any {
        PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, it)
    }
}

/**
 * maps [LocationRequest] to [android.location.Criteria]
 */
fun getCriteria(request: LocationRequest): Criteria {
    var criteria: Criteria? = null
    // Each known priority sets accuracy and power together and allows cost; for example,
    // PRIORITY_HIGH_ACCURACY becomes ACCURACY_FINE with POWER_HIGH.
    when (request.priority) {
        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> {
            criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_MEDIUM
                isCostAllowed = true
                powerRequirement = Criteria.POWER_MEDIUM
            }
        }
        LocationRequest.PRIORITY_HIGH_ACCURACY -> {
            criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_FINE
                isCostAllowed = true
                powerRequirement = Criteria.POWER_HIGH
            }
        }
        // Low power asks for coarse accuracy and a low power requirement.
        LocationRequest.PRIORITY_LOW_POWER -> {
            criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_COARSE
                isCostAllowed = true
                powerRequirement = Criteria.POWER_LOW
            }
        }
        else -> criteria = Criteria()
    }
    return criteria
}
