/*
 * Room data-access interface for the EventQueueData table that inserts, updates or deletes single
 * rows, reads all rows of one queue by queueId, and clears one queue or the whole table.
 */
package com.weather.eventqueue.persistance

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface EventQueueDAO {
    companion object {
        /**
         * Interpolated into the query strings below, so it must match the entity's tableName.
         */
        const val EventQueueData = "EventQueueData"
    }

    @Insert
    fun insert(data:com.weather.eventqueue.persistance.entities.EventQueueData)

    @Delete
    fun delete(data:com.weather.eventqueue.persistance.entities.EventQueueData)

    @Update
    fun update(data:com.weather.eventqueue.persistance.entities.EventQueueData)

    @Query("SELECT * FROM $EventQueueData where queueId = :queueId")
    fun getEventQueueData(queueId : Int):Array<com.weather.eventqueue.persistance.entities.EventQueueData>

    @Query("DELETE FROM $EventQueueData where queueId = :queueId")
    fun deleteAll(queueId:Int)

    @Query("DELETE FROM $EventQueueData")
    fun deleteEventQueueTable()

}
