package com.weather.android.profilekit.ups.utils.net

/**
 * The device has no network to reach UPS with.
 */
class NetworkUnavailableException(message: String) : Exception(message)
