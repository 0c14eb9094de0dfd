/*
 * Keeps the most recent location in a process-wide, volatile cache and passes it to a callback
 * only once a location has been stored.
 */
package com.weather.sensorkit.location.api.core

import android.location.Location

internal object LastKnownPublisher {
    @Volatile
    private var memLocationCache: Location? = null

    fun publishLastKnown(locReceiver: (Location) -> Unit) {
        if (memLocationCache != null) {
            locReceiver.invoke(memLocationCache!!)
        }
    }

    fun setMemLocationCache(newLocation: Location) {
        memLocationCache = newLocation
    }
}
