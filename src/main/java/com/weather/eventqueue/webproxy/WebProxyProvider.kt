/*
 * Lazily builds one Retrofit WebProxy client for webProxyUrl and returns that same instance from
 * every get.
 */
package com.weather.eventqueue.webproxy

import com.weather.eventqueue.util.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class WebProxyProvider(private val webProxyUrl: String) : Provider<WebProxy> {

    private val instance: WebProxy? by lazy {
        Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(webProxyUrl)
                .build().create(WebProxy::class.java)
    }

    override fun get(): WebProxy {
        return instance!!
    }
}
