package com.weather.android.profilekit.aws.services

import com.weather.android.profilekit.aws.AwsChangeQueueConfig
import com.weather.android.profilekit.ups.Ups
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Sends messages to the profile change queue with the queue service's SendMessage call, posted to
 * the queue under the profile (DSX) server that the kit was set up with.
 */
class AmazonServices private constructor(private val queueUrl: String) {

    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Blocks until the queue has taken the message.
     *
     * @throws IOException when the message is not taken
     */
    @Throws(IOException::class)
    fun send(payload: String) {
        val body = FormBody.Builder()
            .add("Action", "SendMessage")
            .add("MessageBody", payload)
            .build()
        client.newCall(Request.Builder().url(queueUrl).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Change queue refused the message: ${response.code()}")
            }
        }
    }

    companion object {
        fun newQueue(config: AwsChangeQueueConfig): AmazonServices =
            AmazonServices("${Ups.getInstance().upsDsxServer.trimEnd('/')}/queue/${config.queueName}")
    }
}
