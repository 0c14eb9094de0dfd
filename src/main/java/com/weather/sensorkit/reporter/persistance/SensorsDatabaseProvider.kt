/*
 * Holds the application context and builds the one database lazily, the first time DB is read.
 * init must be called before that read, or the read throws.
 */
package com.weather.sensorkit.reporter.persistance

import android.content.Context
import androidx.room.Room

object SensorsDatabaseProvider {

   @Volatile
   lateinit var appContext: Context

   fun init(context: Context) {
      appContext = context.applicationContext
   }

   private fun checkInitialization() {
      if (!this::appContext.isInitialized) {
         throw ExceptionInInitializerError("You must call init(Context) before using SensorsDatabaseProvider")
      }
   }

   /**
    * The database is built only once; a stored version 1 database is dropped and recreated instead
    * of migrated.
    */
   internal val DB: SensorsDatabase by lazy {
      checkInitialization()
      Room.databaseBuilder(
         appContext, SensorsDatabase::class.java, SensorsDatabase.NAME
      )
         .fallbackToDestructiveMigrationFrom(1)
         .build()
   }
}
