/*
 * Room database holding the three sensor tables at schema version 2. It exposes their queries
 * through dao.
 */
package com.weather.sensorkit.reporter.persistance

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weather.sensorkit.reporter.persistance.entities.BarometerData
import com.weather.sensorkit.reporter.persistance.entities.LocationData
import com.weather.sensorkit.reporter.persistance.entities.NetworkData

@Database(
   entities = [LocationData::class, BarometerData::class, NetworkData::class],
   version = 2
)
abstract class SensorsDatabase : RoomDatabase() {
   abstract val dao: SensorEventDAO

   companion object {
      /**
       * The class's fully qualified name, which the provider uses as the database name.
       */
      val NAME = SensorsDatabase::class.java.name!!
   }
}
