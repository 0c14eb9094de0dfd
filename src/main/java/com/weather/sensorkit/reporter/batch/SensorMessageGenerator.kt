/*
 * Packs location records, together with the barometer and network readings tied to each one, into
 * SensorMessage batches whose estimated size stays under 250,000 bytes. Readings are first grouped
 * by location id. Locations are then walked in order and added to the open batch until the next
 * one would overflow; at that point the batch is closed and a new one is started. Each built
 * message passes through the interceptor, which may return a replacement or null to drop it.
 */
package com.weather.sensorkit.reporter.batch

import android.content.Context
import com.weather.sensorkit.reporter.persistance.entities.BarometerData
import com.weather.sensorkit.reporter.persistance.entities.DeviceData
import com.weather.sensorkit.reporter.persistance.entities.LocationData
import com.weather.sensorkit.reporter.persistance.entities.NetworkData
import com.weather.sensorkit.reporter.queue.SensorMessage

class SensorMessageGenerator(context: Context,
                             private val locationData: Array<LocationData>,
                             private val pressureData: Array<BarometerData>,
                             private val networkData: Array<NetworkData>,
                             private val interceptor: (SensorMessage) -> SensorMessage?
) {
    private val device = DeviceData(context)
    /**
     * Fixed size estimates in bytes for each item; defaultBytes is the base cost of a message
     * before any location is added.
     */
    private val barometerBytes = 120
    private val locationBytes = 300
    private val networkBytes = 150
    private val defaultBytes = 280
    private val maxAllowedBytes: Int = 250 * 1000

    //iterates locations and fills each SensorMessage with at least one complete location before close it
    //to save it in q
    //in consequence, the resulting list always contains only completed locations
    fun generateMessages(): Array<SensorMessage> {

        val pressureDiagnosticsResult = mutableMapOf<Any?, MutableList<BarometerData>>()
        val networkMap = mutableMapOf<Any?, MutableList<NetworkData>>()
        locationData.forEach{
            pressureDiagnosticsResult[it.id] = mutableListOf()
            networkMap[it.id] = mutableListOf()
        }

        for (data in pressureData) {
            // A reading whose locationId matches no location finds no bucket and is skipped.
            pressureDiagnosticsResult.get(data.locationId)?.add(data)
        }

        for (data in networkData) {
            networkMap.get(data.locationId)?.add(data)
        }

        val result = mutableListOf<SensorMessage>()
        val locations = mutableListOf<LocationData>()
        // These locals shadow the constructor arrays of the same name; from here on, pressureData
        // and networkData are the buffers of the batch being built.
        val pressureData = mutableListOf<BarometerData>()
        val networkData = mutableListOf<NetworkData>()
        var size = defaultBytes
        // With no locations this is -1 and the loop never runs, so the result is empty.
        val lastLocationIndex = locationData.size - 1

        locationData.forEachIndexed { index, location ->
            val pDiagnostic = pressureDiagnosticsResult[location.id]!!
            val networkDiagnostic = networkMap[location.id]!!
            // Example: from the base of 280, a location with two barometer readings and one
            // network reading adds 300 + 240 + 150, giving 970.
            val newSize = size + pDiagnostic.count() * barometerBytes + networkDiagnostic.count() * networkBytes + locationBytes
            when {
                newSize < maxAllowedBytes -> {
                    locations.add(location)
                    pressureData.addAll(pDiagnostic)
                    networkData.addAll(networkDiagnostic)
                    size = newSize
                    // The last location fits, so the final batch is emitted here.
                    if (index == lastLocationIndex) {
                        addNotNull(result, message(locations, pressureData, networkData))
                    }
                }
                // The last location does not fit: the open batch is closed, and the last location
                // is emitted alone as its own message.
                index == lastLocationIndex -> {
                    addNotNull(result, message(locations, pressureData, networkData))
                    locations.clear()
                    pressureData.clear()
                    networkData.clear()
                    locations.add(location)
                    pressureData.addAll(pDiagnostic)
                    networkData.addAll(networkDiagnostic)
                    addNotNull(result, message(locations, pressureData, networkData))
                }
                else -> {
                    addNotNull(result, message(locations, pressureData, networkData))
                    locations.clear()
                    pressureData.clear()
                    networkData.clear()
                    locations.add(location)
                    pressureData.addAll(pDiagnostic)
                    networkData.addAll(networkDiagnostic)
                    // The size is reset to the base plus this location's cost, because the new
                    // batch holds only this location.
                    size = defaultBytes + pDiagnostic.count() * barometerBytes + networkDiagnostic.count() * networkBytes + locationBytes
                }
            }
        }

        return result.toTypedArray()
    }

    private fun message(locationData: MutableList<LocationData>,
                        pressureData: MutableList<BarometerData>,
                        networkData: MutableList<NetworkData>): SensorMessage? {
        // toTypedArray makes new arrays, so clearing the buffers after this call does not change a
        // message already emitted.
        val msg = SensorMessage(
            device,
            locationData.toTypedArray(),
            pressureData.toTypedArray(),
            networkData.toTypedArray())

        return interceptor.invoke(msg)
    }

    private fun addNotNull(messages: MutableList<SensorMessage>, msg: SensorMessage?) {
        msg?.let { messages.add(msg) }
    }
}
