/*
 * Fluent wrapper around the location API's request builder. Each setter forwards its argument to
 * the wrapped builder and returns this wrapper, so calls chain. build returns the wrapped
 * builder's LocationRequest.
 */
package com.weather.sensorkit.sensors.location

import com.google.android.gms.location.LocationRequest
import com.weather.sensorkit.location.api.LocationRequestBuilder as RequestBuilder

class LocationRequestBuilder {
    /**
     * Each instance holds one wrapped builder, so the settings from every chained call accumulate
     * until build.
     */
    private val requestBuilder = RequestBuilder()

    /**
     * apply returns this wrapper, not the inner builder's result, so calls chain, as in
     * LocationRequestBuilder().highAccuracy().setInterval(1000).build().
     */
    fun balancePowerAccuracy() = apply {
        requestBuilder.balancePowerAccuracy()
    }

    fun highAccuracy() = apply {
        requestBuilder.highAccuracy()
    }

    fun lowPower() = apply {
        requestBuilder.lowPower()
    }

    fun noPower() = apply {
        requestBuilder.noPower()
    }

    fun setSmallestDisplacement(smallestDisplacement: Float) = apply {
        requestBuilder.setSmallestDisplacement(smallestDisplacement)
    }

    fun setInterval(interval: Long) = apply {
        requestBuilder.setInterval(interval)
    }

    fun setFastestInterval(fastestInterval: Long) = apply {
        requestBuilder.setFastestInterval(fastestInterval)
    }

    fun setMaxWaitTime(maxWaitTime: Long) = apply {
        requestBuilder.setMaxWaitTime(maxWaitTime)
    }

    fun setNumOfUpdates(numOfUpdates: Int) = apply {
        requestBuilder.setNumOfUpdates(numOfUpdates)
    }

    fun setExpirationDuration(expirationDuration: Long) = apply {
        requestBuilder.setExpirationDuration(expirationDuration)
    }

    fun build(): LocationRequest = requestBuilder.build()
}
