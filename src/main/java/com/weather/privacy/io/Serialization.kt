package com.weather.privacy.io

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Deserializes this JSON string into an instance of [Type].
 */
inline fun <reified Type> String.deserialize(): Type = GSON.fromJson(this, Type::class.java)

/**
 * This will do naive serialization.
 */
fun Any.serialize(): String = GSON.toJson(this)

/**
 * This will do pretty serialization.
 */
fun Any.serializePretty(): String = GSON_PRETTY.toJson(this)

/**
 * Shared Gson instance used for JSON conversion.
 */
@JvmField
val GSON = Gson()
/**
 * A separate instance, so pretty printing never changes the compact output of serialize().
 */
private val GSON_PRETTY =
    GsonBuilder().setPrettyPrinting().create()
