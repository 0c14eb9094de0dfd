/*
 * Singleton entry point that needs an Android context through init before getQueue can build
 * queues. init sets up the shared database provider and a network checker. getQueue then combines
 * them with a web proxy that points at proxyUrl when it is set, or otherwise at the config's
 * environment URL.
 */
package com.weather.eventqueue

import android.content.Context
import com.weather.eventqueue.persistance.EventQueueDAO
import com.weather.eventqueue.persistance.EventQueueDBProvider
import com.weather.eventqueue.util.NetworkUtil
import com.weather.eventqueue.util.Provider
import com.weather.eventqueue.webproxy.WebProxy
import com.weather.eventqueue.webproxy.WebProxyProvider

object EventQueueKit {
    private lateinit var networkUtil: NetworkUtil

    /**
     * A web proxy base URL that replaces the one of the config's environment, e.g. a local server.
     */
    @Volatile
    var proxyUrl: String? = null

    fun getQueue(config: QueueConfig) : EventQueue {
        checkInitialization()
        val provider: Provider<EventQueueDAO> = EventQueueDBProvider
        // A non-null proxyUrl applies to every queue built after it is set, while queues built
        // earlier keep the URL string they were given.
        val proxyProvider: Provider<WebProxy> = WebProxyProvider(proxyUrl ?: config.webProxyUrl.env)
        return EventQueue(provider, proxyProvider, config, networkUtil)
    }

    fun init(context: Context) {
        EventQueueDBProvider.setContext(context)
        networkUtil = NetworkUtil(context)
    }

    private fun checkInitialization() {
        if(!EventQueueDBProvider.isInitialized) {
            throw ExceptionInInitializerError("You must call init(Context) before using EventQueueKit")
        }
    }

    /**
     * Replaces the package-level logger that EventQueue calls with response bodies.
     */
    fun setLogger(logger: (msg: String) -> Unit) {
        com.weather.eventqueue.util.logger = logger
    }
}
