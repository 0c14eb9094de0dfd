/*
 * Keeps one id counter per table, each seeded from the highest id already stored so that new rows
 * continue after existing ones.
 */
package com.weather.sensorkit.reporter.persistance.entities

import com.weather.sensorkit.reporter.persistance.SensorsDatabaseProvider

object IdGenerators {

   class IdGenerator(startId: Int) {
      // Reading nextId advances the counter and records the new value as lastId.
      @Volatile var nextId: Int = startId
         get() {
            // From a start of 5, the first read returns 6 and sets lastId to 6.
            field += 1
            lastId = field
            return field
         }
      @Volatile var lastId: Int = startId
   }

   val location: IdGenerator

   val barometer: IdGenerator

   val network: IdGenerator

   /**
    * Runs on first access and queries the database, so SensorsDatabaseProvider.init must already
    * have been called; empty tables start at 0.
    */
   init {
      val dao = SensorsDatabaseProvider.DB.dao
      location = IdGenerator(dao.lastLocationId() ?: 0)
      barometer = IdGenerator(dao.lastBarometerId() ?: 0)
      network = IdGenerator(dao.lastNetworkId() ?: 0)
   }
}
