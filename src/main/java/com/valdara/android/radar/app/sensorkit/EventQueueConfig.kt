/*
 * Builds a queue configuration aimed at the production proxy, plus a reporting interval in
 * minutes, from a JSON feature configuration. It returns null if any field read fails.
 * SensorKitManager uses the pair to construct the sensor reporter.
 */
package com.valdara.android.radar.app.sensorkit

import com.weather.eventqueue.QueueConfig
import com.weather.eventqueue.webproxy.ProxyEnv
import org.json.JSONObject

/**
 * Creates configuration for EventQueue.
 */
object EventQueueConfig {

    private const val ACCOUNT = "account"
    private const val QUEUE = "queue"
    private const val REGION = "region"
    private const val ACCESS_KEY = "accessKey"
    private const val SECRET_KEY = "secretKey"
    private const val RETRIES = "retries"
    private const val INTERVAL_IN_MINUTES = "intervalInMinutes"

    fun create(config: JSONObject): Pair<QueueConfig, Long>? {
        return try {
            val env = ProxyEnv.PROD
            val account = config.getString(ACCOUNT)
            val queue = config.getString(QUEUE)
            val region = config.getString(REGION)
            val accessKey = config.getString(ACCESS_KEY)
            val secretKey = config.getString(SECRET_KEY)
            val retries = config.getInt(RETRIES)
            val queueConfig = QueueConfig(env, account, queue, region, accessKey, secretKey, retries)
            // The interval is read after the queue configuration is built, so a missing interval
            // still discards the whole result.
            val interval = config.getLong(INTERVAL_IN_MINUTES)

            Pair(queueConfig, interval)
        } catch (ex: Exception) {
            // A missing key or a value of the wrong type makes a getter throw, and any exception
            // here ends up as null.
            null
        }

    }

}
