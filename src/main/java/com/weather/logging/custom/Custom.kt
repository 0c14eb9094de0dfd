package com.weather.logging.custom

import com.weather.logging.LogLevel
import com.weather.logging.LogStreams
import com.weather.logging.LogSubjects

/**
 * Publishes custom events, typically subclasses of CustomEvent, to the logging streams.
 *
 * @param streams the log streams to publish on
 */
open class Custom(
        private val streams: LogStreams = LogStreams())
{
    companion object {
        val TAG = Custom::class.java.simpleName
        val LEVEL = LogLevel.DEBUG
    }

    internal var logSubjects: LogSubjects

    init {
        // Events reach only adapters attached to this same streams instance, not one created
        // elsewhere.
        this.logSubjects = streams.logSubjects
    }

    /**
     * No level or tag check applies here.
     */
    fun <T: CustomEvent> record(event: T) = logSubjects.customEvent.onNext(event)
}
