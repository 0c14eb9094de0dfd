/*
 * Groups one device record with arrays of location, barometer and network readings into a queue
 * message. The identifier and the creation time are captured once, when the message is built, so
 * later changes to UniqueId do not affect an existing message.
 */
package com.weather.sensorkit.reporter.queue

import com.weather.eventqueue.QueueMessage
import com.weather.sensorkit.reporter.persistance.entities.BarometerData
import com.weather.sensorkit.reporter.persistance.entities.DeviceData
import com.weather.sensorkit.reporter.persistance.entities.LocationData
import com.weather.sensorkit.reporter.persistance.entities.NetworkData
import com.weather.sensorkit.reporter.persistance.prefs.UniqueId

class SensorMessage(
    var device: DeviceData,
    var location: Array<LocationData>,
    var barometer: Array<BarometerData>,
    var network: Array<NetworkData>
) : QueueMessage {

    @Suppress("unused")
    private val uniqueId = UniqueId.uniqueId
    private val timestamp = System.currentTimeMillis()
}
