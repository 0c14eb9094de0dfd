package com.weather.android.profilekit.profile

import com.weather.android.profilekit.ups.dsx.UpsProfile
import io.reactivex.Completable
import io.reactivex.Single

/** Grab the stored profile and user id. */
interface ProfileManager {

    /** Grabs the UPS profile. */
    fun getProfile(): Single<UpsProfile>

    /** Deletes the UPS profile.
     *
     * If the network call fails, this function will throw on subscription. */
    fun deleteProfile(): Completable

    /** Returns the user ID.
     *
     * If the network call fails, this function will throw on subscription. */
    fun getUserId(): Single<String>
}
