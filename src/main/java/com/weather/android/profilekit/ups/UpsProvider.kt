/*
 * Gives access to the consent repository, change queue and profile manager, each nullable, so
 * callers must handle any of them being absent.
 */
package com.weather.android.profilekit.ups

import com.weather.android.profilekit.consent.ConsentRepository
import com.weather.android.profilekit.consent.queue.ChangeQueue
import com.weather.android.profilekit.profile.ProfileManager

interface UpsProvider {
    fun getConsentRepository(): ConsentRepository?
    fun getChangeQueue(): ChangeQueue?
    fun getProfileManager(): ProfileManager?
}
