/*
 * Location sensor that drives LocationKit's background scheduler: start schedules the stored
 * request, stop unschedules it, and read asks for one fix.
 */
package com.weather.sensorkit.sensors.location

import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.LocationKit
import com.weather.sensorkit.sensors.events.LocationEvent

import io.reactivex.Maybe

class LocationBackground(
        request: LocationRequest = com.weather.sensorkit.location.api.LocationRequestBuilder().build()) : LocationSensor(request) {

    override fun start() {
        LocationKit.background.schedule(request)
    }

    override fun stop() {
        LocationKit.background.unschedule()
    }

    override fun read() {
        LocationKit.background.oneShot()
    }

    /**
     * The last-known lookup runs again for each subscriber, and emits one LocationEvent when
     * LocationKit's callback delivers a Location.
     */
    override val lastEvent = Maybe.create<LocationEvent> { maybeEmitter ->
        LocationKit.lastKnown {
            maybeEmitter.onSuccess(LocationEvent(it))
        }
    }
}
