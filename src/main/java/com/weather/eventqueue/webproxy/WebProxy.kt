package com.weather.eventqueue.webproxy

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * proxy interface for the web proxy
 */
interface WebProxy {
    /**
     * Posts data to SQS via web-proxy
     */
    @Headers(
            "cache-Control:no-cache",
            "content-type:application/json"
    )
    @POST("api/v1/p/p")
    fun post(
            @Body payload: String
    ): Call<String>
}
