/*
 * Stores queue messages as JSON rows grouped by the config's hash code, then posts them one by one
 * through a web proxy. Callers enqueue any number of messages and later call submit, which does
 * nothing while offline. Each stored row is posted synchronously and is either kept with one fewer
 * retry, if the post failed and retries remain, or deleted. Because rows are grouped by
 * config.hashCode(), two equal configs share one stored queue, and clear removes only that group.
 */
package com.weather.eventqueue

import com.weather.eventqueue.persistance.EventQueueDAO
import com.weather.eventqueue.persistance.entities.EventQueueData
import com.weather.eventqueue.util.NetworkUtil
import com.weather.eventqueue.util.Provider
import com.weather.eventqueue.util.logger
import com.weather.eventqueue.util.toJson
import com.weather.eventqueue.webproxy.WebProxy
import com.weather.eventqueue.webproxy.WebProxyPayload
import retrofit2.Response
import java.io.IOException

class EventQueue(private val dbProvider: Provider<EventQueueDAO>,
                 private val webProxy: Provider<WebProxy>,
                 private val config: QueueConfig,
                 private val networkUtil: NetworkUtil) {

    fun enqueue(msg: QueueMessage) {
        enqueue(*arrayOf(msg))
    }

    fun enqueue(vararg msg: QueueMessage) {
        msg.map {
            // Each row starts with the config's retry count, so with the default of 0 a failed
            // post deletes the row on the first submit.
            dbProvider.get().insert(EventQueueData(msg = toJson(it), queueId = config.hashCode(), retries = config.retries))
        }
    }

    /**
     * An IOException from a post stops the loop, and that row and all later rows stay stored
     * unchanged.
     */
    @Throws(IOException::class)
    fun submit() {
        if(networkUtil.isConnected()) {
            val events = dbProvider.get().getEventQueueData(config.hashCode())
            events.forEach {
                val payload = WebProxyPayload(config, it.msg).build()
                val response = webProxy.get().post(payload).execute()
                logResponse(response)
                // Example: with retries 2, a failed post stores retries 1, and after two more
                // failures the row is deleted; a successful post always deletes it.
                if(!response.isSuccessful && it.retries > 0) {
                    dbProvider.get().update(EventQueueData(it.id, it.queueId, it.msg, it.retries - 1))
                } else {
                    dbProvider.get().delete(it)
                }
            }
        }
    }

    fun clear() {
        dbProvider.get().deleteAll(config.hashCode())
    }

    private fun logResponse(response: Response<String>) {
        response.body()?.let {
            logger("Data submitted - response: $it")
        }
    }
}
