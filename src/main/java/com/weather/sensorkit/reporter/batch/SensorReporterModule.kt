package com.weather.sensorkit.reporter.batch

import android.app.Application

import com.weather.eventqueue.EventQueueKit
import com.weather.sensorkit.reporter.persistance.SensorsDatabaseProvider
import com.weather.sensorkit.reporter.persistance.prefs.UniqueId

object SensorReporterModule {
    /**
     * Volatile so a flag set on one thread is seen by reporters built on another.
     */
    @Volatile
    var wasInitialized = false
    fun initialize(application: Application) {
        SensorsDatabaseProvider.init(application)
        EventQueueKit.init(application)
        application.registerActivityLifecycleCallbacks(SensorEventLifeCycle)
        UniqueId.init(application)
        // Set last, so the flag turns true only after every init step returned.
        wasInitialized = true
    }

    fun setLogger(logger: (String) -> Unit) {
        EventQueueKit.setLogger(logger)
    }

    fun setUniqueId(uniqueId: String) {
        UniqueId.overrideUniqueId(uniqueId)
    }
}
