package com.weather.sensorkit

import android.content.Context
import com.weather.sensorkit.location.api.LocationKit
import com.weather.sensorkit.sensors.BarometerSensor
import com.weather.sensorkit.sensors.NetworkSensor
import com.weather.sensorkit.sensors.events.LocationEvent
import com.weather.sensorkit.sensors.location.CompoundLocationSensor

/**
 * Groups location, barometer and network sensors, each built lazily on first use, and at
 * construction wires LocationKit's background location callback into the location sensor.
 */
class SensorKit(context: Context) {
    val location: CompoundLocationSensor by lazy  { CompoundLocationSensor() }
    val barometer: BarometerSensor by lazy { BarometerSensor(context) }
    val network: NetworkSensor by lazy { NetworkSensor(context) }

    init {
        LocationKit.init(context) {
            // Wraps each received Location in a LocationEvent and pushes it to background
            // subscribers.
            location.background.publisher.onNext(LocationEvent(it))
        }
    }
}
