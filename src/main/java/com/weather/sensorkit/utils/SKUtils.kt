/*
 * Holds a private reified helper that casts a named system service lookup to T, or null.
 */
package com.weather.sensorkit.utils

import android.content.Context

object SKUtils {
    private inline fun <reified T> getSystemService(context: Context, service: String): T?{
        return context.getSystemService(service) as T?
    }
}
