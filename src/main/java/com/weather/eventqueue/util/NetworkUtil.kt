package com.weather.eventqueue.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a connected network, so a queue is only sent when it can be.
 */
class NetworkUtil(context: Context) {
    private val appContext = context.applicationContext

    fun isConnected(): Boolean {
        val conMan = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return conMan?.activeNetworkInfo?.isConnected == true
    }
}
