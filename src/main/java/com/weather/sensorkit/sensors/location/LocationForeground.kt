/*
 * Location sensor that feeds fixes into the inherited stream through a private receiver lambda.
 * start and stop each choose between Activity-bound and receiver-bound calls on
 * LocationKit.foreground, depending on whether activity is set at that moment. read requests one
 * fix through the same receiver.
 */
package com.weather.sensorkit.sensors.location

import android.app.Activity
import android.location.Location

import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.LocationKit
import com.weather.sensorkit.sensors.events.LocationEvent

import io.reactivex.Maybe

class LocationForeground(
        var activity: Activity? = null,
        request: LocationRequest = com.weather.sensorkit.location.api.LocationRequestBuilder().build()) : LocationSensor(request) {

    override fun start() {
        // stop picks its unschedule path from the current activity, so changing activity between
        // start and stop makes the two calls take different paths.
        if (activity != null) {
            LocationKit.foreground.schedule(activity!!, request, foregroundLocationReceiver)
        } else {
            LocationKit.foreground.schedule(request, foregroundLocationReceiver)
        }
    }

    override fun stop() {
        if (activity != null) {
            LocationKit.foreground.unschedule(activity!!)
        } else {
            LocationKit.foreground.unschedule(foregroundLocationReceiver)
        }
    }

    override fun read() {
        LocationKit.foreground.oneShot(foregroundLocationReceiver)
    }

    override val lastEvent = Maybe.create<LocationEvent> { maybeEmitter ->
        LocationKit.lastKnown {
            maybeEmitter.onSuccess(LocationEvent(it))
        }
    }

    /**
     * Each Location received becomes a LocationEvent pushed to publisher, reaching whoever is
     * subscribed to stream at that moment.
     */
    private val foregroundLocationReceiver = { event: Location ->
        publisher.onNext(LocationEvent(event))
    }
}
