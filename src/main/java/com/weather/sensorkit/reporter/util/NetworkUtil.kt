package com.weather.sensorkit.reporter.util

/**
 * The reporter batches stored readings only when they can be sent: the event queue's check.
 */
typealias NetworkUtil = com.weather.eventqueue.util.NetworkUtil
