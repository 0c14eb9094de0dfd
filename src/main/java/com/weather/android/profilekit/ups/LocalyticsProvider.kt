/*
 * Declares a single hook that parses a user id out of an optional JSON string and saves it.
 */
package com.weather.android.profilekit.ups

interface LocalyticsProvider {
    fun parseAndSaveUserId(json: String?)
}
