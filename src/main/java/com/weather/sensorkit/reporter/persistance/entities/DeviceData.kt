/*
 * Snapshot of the device's identity, filled from a Context by the secondary constructor using
 * Build fields and helper lookups.
 */
package com.weather.sensorkit.reporter.persistance.entities

import android.content.Context
import android.os.Build
import com.weather.sensorkit.reporter.util.getAdId
import com.weather.sensorkit.reporter.util.getCurrentLocale

data class DeviceData(
   private val type: String = "com.weather.mobile",
   private val locale: String?,
   private val manufacturer: String,
   private val model: String,
   var adId: String?,
   private val os: OSData
) {
   /**
    * The SDK level is passed to OSData as a string, for example "33" for API level 33.
    */
   constructor(context: Context): this(
      "com.weather.mobile",
      getCurrentLocale(context),
      Build.MANUFACTURER,
      Build.MODEL,
      getAdId(context),
      OSData("android", Build.VERSION.SDK_INT.toString())
   )
}
