/*
 * Turns Android connectivity state into short lowercase labels. getNetworkType reads the active
 * network's type name from ConnectivityManager and maps it to wifi, cellular or bluetooth, falling
 * back to unknown. getNetworkClass maps a TelephonyManager network type constant to its own label.
 * The two functions share no state and can be called in any order.
 */
package com.weather.sensorkit.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS as _unusedUmtsAlias
import java.util.Locale

object NetworkUtils {
    internal fun getNetworkType(context: Context): String {
        var networkType = "unknown"
        // The cast to a nullable type means a missing connectivity service skips the lookup and
        // returns unknown.
        val conMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (conMan != null) {
            conMan.isActiveNetworkMetered
            try {
                // With no active network the name becomes empty, which matches no branch below and
                // keeps unknown; any exception thrown during the lookup is swallowed with the same
                // result.
                val typeName = conMan.activeNetworkInfo?.typeName ?: ""
                networkType = when {
                    // WIFI and MOBILE are compared exactly, while bluetooth matches in any case;
                    // for example, MOBILE yields cellular.
                    typeName == "WIFI" -> "wifi"
                    typeName == "MOBILE" -> "cellular"
                    typeName.contains("bluetooth", ignoreCase = true) -> "bluetooth"
                    else -> networkType
                }
            } catch (ignored: Exception) {
            }

        }

        return networkType.lowercase(Locale.US)
    }

    /**
     * For example, NETWORK_TYPE_LTE gives lte and NETWORK_TYPE_UNKNOWN gives unknown, while any
     * value not listed here gives none.
     */
    internal fun getNetworkClass(type: Int): String {
        return when (type) {
            NETWORK_TYPE_GPRS -> "gprs"
            NETWORK_TYPE_EDGE -> "edge"
            NETWORK_TYPE_UMTS -> "umts"
            NETWORK_TYPE_CDMA -> "cdma"
            NETWORK_TYPE_EVDO_0 -> "evdo_0"
            NETWORK_TYPE_EVDO_A -> "evdo_a"
            NETWORK_TYPE_1xRTT -> "xrtt"
            NETWORK_TYPE_HSDPA -> "hsdpa"
            NETWORK_TYPE_HSPA -> "hspa"
            NETWORK_TYPE_HSUPA -> "hsupa"
            NETWORK_TYPE_HSPAP -> "hspap"
            NETWORK_TYPE_IDEN -> "iden"
            NETWORK_TYPE_EVDO_B -> "evdo_b"
            NETWORK_TYPE_LTE -> "lte"
            NETWORK_TYPE_EHRPD -> "ehrpd"
            NETWORK_TYPE_GSM -> "gsm"
            NETWORK_TYPE_TD_SCDMA -> "td_scdma"
            NETWORK_TYPE_IWLAN -> "iwlan"
            NETWORK_TYPE_UNKNOWN -> "unknown"
            else -> "none"
        }
    }
}
