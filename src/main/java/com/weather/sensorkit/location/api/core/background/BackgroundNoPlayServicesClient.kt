/*
 * Schedules background location updates through the platform LocationManager, which delivers them
 * as broadcasts to NoPlayServicesBackgroundUpdatesReceiver. A request for exactly one update
 * becomes a single-update request under the one-shot code; any other request becomes repeating
 * updates under the periodic code. Each call rebuilds its pending intent from the same receiver
 * class and request code, so unschedule matches what schedule registered. lastKnown polls the
 * platform providers, stores the newest fix in LastKnownPublisher and then publishes whatever that
 * cache holds.
 */
package com.weather.sensorkit.location.api.core.background

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.core.LastKnownPublisher
import com.weather.sensorkit.location.api.core.background.receivers.NoPlayServicesBackgroundUpdatesReceiver
import com.weather.sensorkit.location.api.util.getCriteria

internal class BackgroundNoPlayServicesClient(private val context: Context) :
    BackgroundLocationClient {

    @SuppressLint("MissingPermission")
    override fun schedule(locRequest: LocationRequest) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Because enabledOnly is false, the chosen provider may be disabled. If no provider
        // matches the criteria, or its name can't be resolved, nothing is scheduled.
        val bestProvider: String? =
            locationManager.getBestProvider(getCriteria(locRequest), false)
        val providerName = bestProvider?.let { locationManager.getProvider(it)?.name }
        if (providerName != null) {
            if (locRequest.numUpdates == 1)
                locationManager.requestSingleUpdate(
                    providerName,
                    singleShotPendingIntent(BackgroundLocationClient.ONE_SHOT_CODE)
                )
            else
                locationManager.requestLocationUpdates(
                    providerName,
                    locRequest.interval,
                    locRequest.smallestDisplacement,
                    pendingIntent(BackgroundLocationClient.PERIODIC_CODE)
                )
        }
    }

    override fun unschedule() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeUpdates(pendingIntent(BackgroundLocationClient.PERIODIC_CODE))
    }

    private fun pendingIntent(requestCode: Int): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, NoPlayServicesBackgroundUpdatesReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * FLAG_CANCEL_CURRENT discards any earlier pending intent with this code and creates a new
     * one, whereas pendingIntent updates an existing one in place.
     */
    private fun singleShotPendingIntent(requestCode: Int): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, NoPlayServicesBackgroundUpdatesReceiver::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    @SuppressLint("MissingPermission")
    override fun lastKnown(locReceiver: (Location) -> Unit) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var bestLocation: Location? = null

        val providers = listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
        ).toTypedArray()

        for (provider in providers) {
            if (locationManager.isProviderEnabled(provider)) {
                val location = locationManager.getLastKnownLocation(provider)
                if (location != null) {
                    // A missing best location counts as time 0, so the first fix found wins, and
                    // later fixes replace it only when strictly newer. For example, GPS at 1000
                    // and network at 2000 gives network, while equal times keep the earlier
                    // provider.
                    val currentBestTimeStamp = bestLocation?.time ?: 0L
                    val newTimeStamp = location.time
                    if (currentBestTimeStamp < newTimeStamp) {
                        bestLocation = location
                    }
                }
            }
        }
        // When no provider gives a fix, the cache keeps any earlier location and publishes it. If
        // the cache is empty, the receiver is not called.
        if (bestLocation != null)
            LastKnownPublisher.setMemLocationCache(bestLocation)
        LastKnownPublisher.publishLastKnown(locReceiver)
    }
}
