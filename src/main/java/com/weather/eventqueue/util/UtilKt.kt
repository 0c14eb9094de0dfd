/*
 * Shared Gson instance with a JSON helper, and a replaceable logger that does nothing by default.
 */
@file:JvmName("UtilKt")

package com.weather.eventqueue.util

import com.google.gson.Gson

val gson = Gson()

fun toJson(any: Any): String = gson.toJson(any)

var logger: (String) -> Unit = { _ -> }
