/*
 * Schedules background updates through the fused location provider, which delivers them as
 * broadcasts to PlayServicesBackgroundUpdatesReceiver. schedule and unschedule build their pending
 * intents from the same receiver class and request code, which lets removal find the registered
 * request. lastKnown asks the fused client for its last location asynchronously and routes the
 * result through LastKnownPublisher's cache.
 */
package com.weather.sensorkit.location.api.core.background

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.weather.sensorkit.location.api.core.LastKnownPublisher
import com.weather.sensorkit.location.api.core.background.receivers.PlayServicesBackgroundUpdatesReceiver

internal class BackgroundPlayServicesClient(private val context: Context) : BackgroundLocationClient {
    private val locationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    @SuppressLint("MissingPermission")
    override fun schedule(locRequest: LocationRequest) {
        // A single-update request goes under the one-shot code, so it doesn't replace a periodic
        // registration held under the other code.
        val requestCode =
            if (locRequest.numUpdates == 1)
                BackgroundLocationClient.ONE_SHOT_CODE
            else BackgroundLocationClient.PERIODIC_CODE

        locationClient.requestLocationUpdates(
            locRequest,
            pendingIntent(requestCode)
        )
    }

    override fun unschedule() {
        locationClient.removeLocationUpdates(pendingIntent(BackgroundLocationClient.PERIODIC_CODE))
    }

    @SuppressLint("MissingPermission")
    override fun lastKnown(locReceiver: (Location) -> Unit) {
        locationClient.lastLocation.addOnCompleteListener(object : OnCompleteListener<Location> {
            override fun onComplete(task: Task<Location>) {
                // On failure or a null result, the cache keeps any earlier location, and that
                // location is still published. The receiver runs when the task completes, which
                // may be after lastKnown has returned.
                if (task.isSuccessful && task.result != null)
                    LastKnownPublisher.setMemLocationCache(task.result!!)
                LastKnownPublisher.publishLastKnown(locReceiver)
            }
        })
    }

    private fun pendingIntent(requestCode: Int): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, PlayServicesBackgroundUpdatesReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
