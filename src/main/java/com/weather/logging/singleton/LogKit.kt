/*
 * Wraps one shared LogKit behind top-level fields and functions that Java sees as static LogKit
 * members; reading these fields creates that instance when the class loads.
 */
@file:JvmName("LogKit")

package com.weather.logging.singleton

import com.weather.logging.LogKit
import com.weather.logging.adapter.LogAdapter

private val instance by lazy { LogKit() }

@JvmField
val lifecycle = instance.lifecycle

@JvmField
val log = instance.log

@JvmField
val monitor = instance.monitor

@JvmField
val customEvent = instance.customEvent

fun attach(adapter: LogAdapter) {
    instance.attach(adapter)
}

fun detach() {
    instance.detach()
}
