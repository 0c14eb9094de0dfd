/*
 * Builds a network record from a NetworkEvent, adding its own id, the current device state and a
 * link to a location record.
 */
package com.weather.sensorkit.reporter.persistance.entities

import com.weather.sensorkit.reporter.batch.SensorEventLifeCycle
import com.weather.sensorkit.sensors.events.NetworkEvent

data class NetworkData(
        val id: Int,
        val timestamp: Long,

        val deviceState: String,
        val locationId: Int,

        val carrier: String,
        val carrierClass: String,
        val type: String
) {
    /**
     * locationId is read from the location generator's lastId when this runs, not from the event,
     * so the link depends on that generator's state.
     */
    constructor(event: NetworkEvent) : this (
            id = IdGenerators.network.nextId,
            timestamp = event.timestamp,
            deviceState = SensorEventLifeCycle.deviceState,
            locationId = IdGenerators.location.lastId,
            carrier = event.carrier,
            carrierClass = event.carrierClass,
            type = event.type)
}
