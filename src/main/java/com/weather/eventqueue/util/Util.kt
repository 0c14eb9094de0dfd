package com.weather.eventqueue.util

import com.google.gson.Gson

internal val gson = Gson()

/**
 * Defaults to a no-op, so messages are dropped until reassigned.
 */
var logger: (String) -> Unit = { _ -> }

/**
 * Serializes through the shared gson instance.
 */
internal fun toJson(any: Any): String = gson.toJson(any)
