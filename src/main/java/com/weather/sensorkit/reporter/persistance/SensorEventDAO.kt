/*
 * Declares the Room queries for three sensor tables: location, barometer and network. Each table
 * gets the same set of operations: a replacing insert, a single-row delete, a highest-id lookup, a
 * full read and a clear. Table names come from companion constants that the entity classes also
 * use as their table names, so the queries and the entities refer to the same tables.
 */
package com.weather.sensorkit.reporter.persistance

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weather.sensorkit.reporter.persistance.entities.BarometerData
import com.weather.sensorkit.reporter.persistance.entities.LocationData
import com.weather.sensorkit.reporter.persistance.entities.NetworkData

@Dao
interface SensorEventDAO {

   //
   // location
   //
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   fun insert(locationData: LocationData)

   /**
    * Room matches the row to delete by the entity's primary key.
    */
   @Delete
   fun delete(locationData: LocationData)

   /**
    * Returns null when the table is empty; IdGenerators maps that null to 0 when it seeds its
    * counter.
    */
   @Query("SELECT MAX(id) FROM $LocationData")
   fun lastLocationId(): Int?

   @Query("SELECT * FROM $LocationData")
   fun getLocationData(): Array<LocationData>

   /**
    * Removes every row in the table, unlike delete, which removes one row by its key.
    */
   @Query("DELETE FROM $LocationData")
   fun deleteLocationTable()

   //
   // barometer
   //
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   fun insert(barometerData: BarometerData)

   @Delete
   fun delete(barometerData: BarometerData)

   @Query("SELECT MAX(id) FROM $BarometerData")
   fun lastBarometerId(): Int?

   @Query("SELECT * FROM $BarometerData")
   fun getBarometerData(): Array<BarometerData>

   @Query("DELETE FROM $BarometerData")
   fun deleteBarometerTable()

   //
   // network
   //
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   fun insert(networkData: NetworkData)

   @Delete
   fun delete(networkData: NetworkData)

   @Query("SELECT MAX(id) FROM $NetworkData")
   fun lastNetworkId(): Int?

   @Query("SELECT * FROM $NetworkData")
   fun getNetworkData(): Array<NetworkData>

   @Query("DELETE FROM $NetworkData")
   fun deleteNetworkTable()

   /**
    * These must be const because annotation strings need compile-time values; each one equals its
    * entity's tableName.
    */
   companion object {
      const val LocationData = "LocationData"
      const val BarometerData = "BarometerData"
      const val NetworkData = "NetworkData"
   }
}
