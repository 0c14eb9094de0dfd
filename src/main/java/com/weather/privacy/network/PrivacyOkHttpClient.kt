/*
 * Holds one shared OkHttp client, built lazily on first access, with 45-second connect and read
 * timeouts.
 */
package com.weather.privacy.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object PrivacyOkHttpClient {
    val instance: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .build()
    }
}
