package com.weather.privacy.jsbridge.io

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

/**
 * A single instance is shared by both extensions, since Gson is thread-safe.
 */
private val GSON = Gson()

/**
 * Converts the JSON string into an instance of InboundMessage
 *
 * @return Instance of the a sub-class of InboundMessage
 *
 * @see InboundMessage for a full list of implementors
 */
fun String.deserialize(): InboundMessage {
    // The call goes through New Relic's wrapper, which passes it on to GSON.
    return GsonInstrumentation.fromJson(GSON, this, InboundMessage::class.java)
}

/**
 * Converts this object into a JSON string
 *
 * @return JSON string of this object
 */
fun Any.serialize(): String {
    return GsonInstrumentation.toJson(GSON, this)
}
