/*
 * Contract for syncing alerts and locations from UPS profile data; both calls may throw
 * UpsException, and a null remote location list still requires a non-null result.
 */
package com.weather.android.profilekit.ups

import com.weather.android.profilekit.ups.dsx.UpsLocation
import com.weather.android.profilekit.ups.dsx.UpsProfile
import com.weather.android.profilekit.ups.exception.UpsException

interface SyncProvider {
    @Throws(UpsException::class)
    fun syncAlerts(channelName: String?, upsProfile: UpsProfile, attribution: Boolean): Boolean

    @Throws(UpsException::class)
    fun syncLocations(remoteUpsLocations: List<UpsLocation>?): List<UpsLocation>
}
