/*
 * Room database holding the EventQueueData table at schema version 1, and exposing its DAO.
 */
package com.weather.eventqueue.persistance

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = arrayOf(com.weather.eventqueue.persistance.entities.EventQueueData::class), version = 1)
abstract class EventQueueDatabase : RoomDatabase() {
    companion object {
        /**
         * The class's fully qualified name is used as the database name.
         */
        val NAME = EventQueueDatabase::class.java.name!!
    }
    abstract fun getDao(): EventQueueDAO
}
