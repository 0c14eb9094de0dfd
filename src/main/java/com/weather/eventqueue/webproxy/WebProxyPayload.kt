/*
 * Wraps one JSON message into the array body the web proxy expects. build parses msg and nests it
 * under doc, then adds a random id, the type sqs and a config object copied from QueueConfig. It
 * returns that single message inside a one-element array, serialized as a string.
 */
package com.weather.eventqueue.webproxy

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Random

/**
 * Form the payload which is expected by the WebProxy for SQS
 */
class WebProxyPayload(
        private val config: com.weather.eventqueue.QueueConfig,
        private val msg: String
) {
    companion object {
        private const val ACCOUNT: String = "account"
        private const val QUEUE: String = "queue"
        private const val REGION: String = "region"
        private const val ACCESS_KEY: String = "accessKey"
        private const val SECRET_KEY: String = "secretKey"
        private const val ID: String = "id"
        private const val TYPE: String = "type"
        private const val CONFIG: String = "config"
        private const val DOC: String = "doc"
        private val random: Random = Random()
    }

    fun build(): String {
        val configJson = JsonObject().apply {
            addProperty(ACCOUNT, config.account)
            addProperty(QUEUE, config.queue)
            addProperty(REGION, config.region)
            addProperty(ACCESS_KEY, config.accessKey)
            addProperty(SECRET_KEY, config.secretKey)
        }
        val message = JsonObject().apply {
            // msg must be valid JSON because parse throws on malformed text; a primitive value
            // such as a bare number parses but then fails at asJsonArray below.
            val docElement: JsonElement = JsonParser().parse(msg)
            // Put the json doc or array
            add(DOC, if (docElement.isJsonObject) docElement.asJsonObject else docElement.asJsonArray)
            // This is a random signed int, so the id can be negative, for example "-42", and it is
            // not guaranteed to be unique across messages.
            addProperty(ID, random.nextInt().toString())
            addProperty(TYPE, "sqs")
            add(CONFIG, configJson)
        }
        val root = JsonArray().apply { add(message) }
        return root.toString()
    }
}
