package com.weather.sensorkit.location.api.core.background.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.weather.sensorkit.location.api.core.LastKnownPublisher

internal class PlayServicesBackgroundUpdatesReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts that hold no location result are ignored. The cache is set before the
        // callback runs, so it already holds the newest fix.
        if (intent != null && LocationResult.hasResult(intent)) {
            LocationResult.extractResult(intent)?.lastLocation?.let {
                LastKnownPublisher.setMemLocationCache(it)
                locReceiver.invoke(it)
            }
        }
    }
}
