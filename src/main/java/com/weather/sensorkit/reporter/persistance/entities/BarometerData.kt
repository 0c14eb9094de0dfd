/*
 * Room row for one barometer reading. The secondary constructor builds it from an event, takes a
 * fresh id, and tags it with the current device state and the latest location id.
 */
package com.weather.sensorkit.reporter.persistance.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.weather.sensorkit.reporter.batch.SensorEventLifeCycle
import com.weather.sensorkit.reporter.persistance.SensorEventDAO
import com.weather.sensorkit.sensors.events.BarometerEvent

@Entity(tableName = SensorEventDAO.BarometerData)
data class BarometerData(@PrimaryKey val id: Int,
                         val timestamp: Long,
                         val deviceState: String,
                         val locationId: Int,
                         val value: Float,
                         val unit: String = "hPa") {
   /**
    * Each call uses up one barometer id, while the location id is read without advancing that
    * counter.
    */
   constructor(event: BarometerEvent) : this(
      IdGenerators.barometer.nextId,
      event.timestamp,
      SensorEventLifeCycle.deviceState,
      IdGenerators.location.lastId,
      event.value
   )
}
