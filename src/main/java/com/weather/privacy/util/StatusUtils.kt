package com.weather.privacy.util

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.weather.privacy.logging.getLogger
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeoutException

private const val TAG = "StatusUtils"

fun getLocationPermissionStatus(
    context: Context,
    callback: (isAllowed: Boolean) -> Unit
) {
    // Only fine location counts; a grant of coarse location alone reports false.
    callback(
        ContextCompat.checkSelfPermission(
            context,
            ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    )
}

fun getAdvertisingStatus(
    context: Context,
    callback: (isAllowed: Boolean) -> Unit
) {
    // Reading the advertising id info blocks, so it runs on an io thread, and the callback is
    // invoked there.
    Schedulers.io().scheduleDirect {
        try {
            val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // Ads are allowed unless the user has turned on limit ad tracking.
            callback(!idInfo.isLimitAdTrackingEnabled)
        } catch (io: IOException) {
            // Each handled failure below reports true, so an unknown status counts as allowed.
            getLogger().d(TAG, "Error getting ad id (unrepairable)", io)
            // A connection could not be established to the AdvertisingIdService
            callback(true)
        } catch (notAvailable: GooglePlayServicesNotAvailableException) {
            getLogger().d(TAG, "Error getting ad id (unrepairable)", notAvailable)
            // Google Play services is not available. Can't get the ad id.
            callback(true)
        } catch (repairable: GooglePlayServicesRepairableException) {
            getLogger().d(TAG, "Error getting ad id (repairable)", repairable)
            // Recoverable error connecting to Google Play services (e.g., the old version of the
            // service doesn't support getting an ID, but the user has Google Play installed).
            callback(true)
        } catch (timeout: TimeoutException) {
            getLogger().d(TAG, "Request to get the advertising status timed out", timeout)
            callback(true)
        }
    }
}
