/*
 * Reads device details: the first configured locale as a language code with an optional country
 * suffix, and the advertising ID.
 */
package com.weather.sensorkit.reporter.util

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient

fun getCurrentLocale(context: Context): String? {
    val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales.get(0)
    } else {
        @Suppress("DEPRECATION")
        context.resources.configuration.locale
    }
    // Language "en" with country "US" gives "en_US", and an empty country gives just "en".
    return if (locale?.language != null) {
        "${locale.language}${if (!locale.country.isNullOrEmpty()) "_" + locale.country else ""}"
    } else {
        null
    }
}

fun getAdId(context: Context): String? =
    try {
        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // Returns null when the user has limited ad tracking, and also when the client throws.
        if (advertisingIdInfo.isLimitAdTrackingEnabled) {
            null
        } else {
            advertisingIdInfo.id
        }
    } catch (ignored: Exception) {
       null
    }
