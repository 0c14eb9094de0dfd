package com.weather.sensorkit.reporter.batch

import com.weather.eventqueue.EventQueue
import com.weather.eventqueue.EventQueueKit
import com.weather.eventqueue.QueueConfig

import java.util.concurrent.TimeUnit

class SensorReporterConfig(config: QueueConfig,
                           interval: Long, timeUnit: TimeUnit){

    /**
     * Kept in milliseconds, e.g. 5 with TimeUnit.MINUTES gives 300000.
     */
    val interval = timeUnit.toMillis(interval)
    val queue : EventQueue = EventQueueKit.getQueue(config)
}
