/*
 * Row for one queued message; a null id lets Room generate it on insert, and retries starts at 0.
 */
package com.weather.eventqueue.persistance.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "EventQueueData")
data class EventQueueData(
       @PrimaryKey(autoGenerate = true)
       val id:Int? = null,
       val queueId:Int,
       val msg:String,
       val retries:Int=0
)
