/*
 * Receives platform location broadcasts, caches each delivered location in LastKnownPublisher and
 * then passes it to the shared locReceiver callback.
 */
package com.weather.sensorkit.location.api.core.background.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.weather.sensorkit.location.api.core.LastKnownPublisher

internal class NoPlayServicesBackgroundUpdatesReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts without the location extra are ignored.
        intent?.extras?.get(LOCATION)?.let {
            LastKnownPublisher.setMemLocationCache(it as Location)
            locReceiver.invoke(it)
        }
    }

    companion object {
        const val LOCATION = "location"
    }
}
