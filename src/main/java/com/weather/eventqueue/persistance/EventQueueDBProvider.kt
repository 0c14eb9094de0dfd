/*
 * Holds an application context and lazily builds one Room database from it, then hands out that
 * database's DAO through get.
 */
package com.weather.eventqueue.persistance

import android.content.Context
import androidx.room.Room
import com.weather.eventqueue.util.Provider

object EventQueueDBProvider : Provider<EventQueueDAO> {
    @Volatile
    private lateinit var appContext: Context

    val isInitialized: Boolean
        get() = ::appContext.isInitialized

    fun setContext(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Built on first access, so setContext must run before the first get; until then appContext is
     * uninitialized and reading it throws.
     */
    val DB: EventQueueDatabase by lazy {
        Room.databaseBuilder(appContext, EventQueueDatabase::class.java, EventQueueDatabase.NAME).build()
    }

    override fun get(): EventQueueDAO {
        return DB.getDao()
    }
}
