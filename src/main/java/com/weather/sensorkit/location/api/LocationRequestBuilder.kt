package com.weather.sensorkit.location.api

import com.google.android.gms.location.LocationRequest
import java.util.concurrent.TimeUnit

/**
 * Provides an easy to use builder that supports method chaining by building LocationRequests under the hood
 */

class LocationRequestBuilder {

    private var interval: Long = TimeUnit.MINUTES.toMillis(20) /* 20 minutes */
    /**
     * Long.MIN_VALUE marks "not set". build() then leaves the request's own fastest interval in
     * place.
     */
    private var fastestInterval: Long = Long.MIN_VALUE
    /**
     * Copied from the 20-minute default only once. A later setInterval(5 minutes) still leaves
     * maxWaitTime at 1,200,000 ms.
     */
    private var maxWaitTime: Long = interval
    private var priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    /**
     * Int.MAX_VALUE and Long.MAX_VALUE below mean no limit on update count or duration.
     */
    private var numOfUpdates: Int = Int.MAX_VALUE
    private var expirationDuration: Long = Long.MAX_VALUE
    /**
     * Zero means updates are not filtered by distance moved.
     */
    private var smallestDisplacement: Float = 0f

    /**
     * (Default)
     * Balances accuracy against power usage.
     */

    fun balancePowerAccuracy() = apply {
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    /**
     * Requests the highest accuracy.
     */

    fun highAccuracy() = apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * Requests low power usage.
     */

    fun lowPower() = apply {
        priority = LocationRequest.PRIORITY_LOW_POWER
    }

    /**
     * Requests no additional power usage.
     */

    fun noPower() = apply {
        priority = LocationRequest.PRIORITY_NO_POWER
    }

    fun setSmallestDisplacement(smallestDisplacement: Float) = apply {
        this.smallestDisplacement = smallestDisplacement
    }

    /**
     * Sets the interval for active location updates, in milliseconds.
     * By default, the interval is 20 minutes.
     */

    fun setInterval(interval: Long) = apply {
        this.interval = interval
    }

    /**
     * Set the fastest rate for active location updates. It is only applied to the request if it was set.
     */

    fun setFastestInterval(fastestInterval: Long) = apply {
        this.fastestInterval = fastestInterval
    }

    fun setMaxWaitTime(maxWaitTime: Long) = apply {
        this.maxWaitTime = maxWaitTime
    }

    fun setNumOfUpdates(numOfUpdates: Int) = apply {
        this.numOfUpdates = numOfUpdates
    }

    fun setExpirationDuration(expirationDuration: Long) = apply {
        this.expirationDuration = expirationDuration
    }

    fun build(): LocationRequest {
        // Each call makes a fresh request, so later setter calls never alter requests already
        // built.
        val locationRequest = LocationRequest.create()
        locationRequest.smallestDisplacement = smallestDisplacement
        locationRequest.interval = interval
        locationRequest.setNumUpdates(numOfUpdates)
        locationRequest.setExpirationDuration(expirationDuration)

        // A caller passing Long.MIN_VALUE on purpose is treated the same as never setting it.
        if (fastestInterval != Long.MIN_VALUE) {
            locationRequest.fastestInterval = fastestInterval
        }

        locationRequest.maxWaitTime = maxWaitTime
        locationRequest.priority = priority
        return locationRequest
    }
}
