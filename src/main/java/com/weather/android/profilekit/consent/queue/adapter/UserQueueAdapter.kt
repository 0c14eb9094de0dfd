/*
 * Holds a user's id, optional last-modified time and geo-IP country code.
 */
package com.weather.android.profilekit.consent.queue.adapter

data class UserQueueAdapter(
    private val id: String,
    private val lastModified: Long?,
    private val geoIPCountryCode: String)
