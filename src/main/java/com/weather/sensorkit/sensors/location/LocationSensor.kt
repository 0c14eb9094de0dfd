/*
 * Base for location sensors: holds a mutable LocationRequest, exposes publisher as stream, and
 * offers lastEvent from LocationKit's last-known location.
 */
package com.weather.sensorkit.sensors.location

import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.sensors.Sensor
import com.weather.sensorkit.sensors.events.LocationEvent

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import com.weather.sensorkit.location.api.LocationKit

abstract class LocationSensor(var request: LocationRequest) : Sensor<LocationEvent> {
    /**
     * A PublishSubject replays nothing, so stream subscribers see only events pushed after they
     * subscribe.
     */
    internal val publisher: PublishSubject<LocationEvent> = PublishSubject.create()

    override abstract fun read()

    override val stream: Observable<LocationEvent> = publisher

    override val lastEvent = Maybe.create<LocationEvent> { maybeEmitter ->
        LocationKit.lastKnown {
            maybeEmitter.onSuccess(LocationEvent(it))
        }
    }
}
