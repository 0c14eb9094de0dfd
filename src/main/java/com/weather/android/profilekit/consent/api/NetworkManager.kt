package com.weather.android.profilekit.consent.api

import com.weather.android.profilekit.ups.ProfileProvider
import io.reactivex.Completable
import io.reactivex.Scheduler

/**
 * The manager for checking network status and scheduling network calls.
 */
interface NetworkManager {

    /** returns the Scheduler to run UPS calls on. **/
    fun getUpsScheduler(): Scheduler

    /**
     * Checks for some generic exceptions that may occur when trying to call UPS:
     * the profile is not ready, the cookie is missing, or the network is unavailable.
     * More UPS errors are handled in the UpsNetworkUtil based on the http codes from UPS.
     */
    fun checkForUpsExceptions(profileProvider: ProfileProvider): Completable

}
