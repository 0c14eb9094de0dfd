/*
 * Reads and deletes the UPS profile through the account API, passing the profile provider's UPS
 * cookie. Each HTTP response becomes a value or an error, and the work is subscribed on the UPS
 * scheduler. getUserId reuses getProfile, so it gets the same checks and errors.
 */
package com.weather.android.profilekit.profile

import com.weather.android.profilekit.consent.api.AccountApi
import com.weather.android.profilekit.consent.api.NetworkManager
import com.weather.android.profilekit.consent.api.UpsNetworkUtil
import com.weather.android.profilekit.logging.Logger
import com.weather.android.profilekit.ups.ProfileProvider
import com.weather.android.profilekit.ups.dsx.UpsProfile
import com.weather.android.profilekit.ups.exception.UpsException
import io.reactivex.Completable
import io.reactivex.Single

/** Implementation of the [ProfileManager]. */
class DefaultProfileManager(private val profileProvider: ProfileProvider,
                            private val accountApi: AccountApi,
                            private val log: Logger,
                            private val networkManager: NetworkManager) : ProfileManager {

    /** Grabs the UPS profile. */
    override fun getProfile(): Single<UpsProfile> {
        // andThen subscribes the fetch only after the exception check completes, so a failed check
        // ends the Single with its error. The cookie is read when getProfile is called, not at
        // subscription.
        return networkManager.checkForUpsExceptions(profileProvider)
            .andThen(accountApi.getProfile(profileProvider.upsCookie))
            .flatMap {
                if (it.isSuccessful) {
                    // A success status with no parsed body still fails; a 204, for example, gives
                    // an error message ending in ": 204".
                    if (it.body() == null) {
                        val msg = "UPS getProfile returned successful but the body did not contain/deserialize the expected JSON."
                        Single.error(UpsException("$msg : ${it.code()}"))
                    } else {
                        Single.just(it.body()!!)
                    }
                } else {
                    Single.error(UpsNetworkUtil.profileException(it))
                }
            }
            .subscribeOn(networkManager.getUpsScheduler())
    }

    /** Deletes the UPS profile.
     *
     * If the network call fails, this function will throw on subscription. */
    override fun deleteProfile(): Completable {
        // Unlike getProfile, no UPS exception check runs before this call.
        return accountApi.deleteProfile(profileProvider.upsCookie)
            .flatMapCompletable {
                if (it.isSuccessful) {
                    Completable.complete()
                } else {
                    Completable.error(UpsNetworkUtil.profileException(it))
                }
            }
            .subscribeOn(networkManager.getUpsScheduler())
    }

    /** Returns the user ID.
     *
     * If the network call fails, this function will throw on subscription. */
    override fun getUserId(): Single<String> {
        // Any getProfile error passes through unchanged.
        return getProfile().map { it.userId }
    }
}
