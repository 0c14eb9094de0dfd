/*
 * Supplies one shared single-thread scheduler for UPS calls and a precheck that fails early if the
 * profile isn't ready, the cookie is empty, or no network is active. The checks run in that order,
 * so the first one that fails decides the error.
 */
package com.weather.android.profilekit.consent.api

import android.content.Context
import android.net.ConnectivityManager
import com.weather.android.profilekit.ups.ProfileProvider
import com.weather.android.profilekit.ups.Ups
import com.weather.android.profilekit.ups.utils.net.NetworkUnavailableException
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * The default implementation of NetworkManager.
 * This class provides thread scheduler, and network checks for calls to UPS.
 */
internal open class DefaultNetworkManager(val context: Context) : NetworkManager {

    /**
     * Lazy, so the executor thread is only created on first use, and every UPS call scheduled here
     * runs one at a time.
     */
    private val singleUpsScheduler: Scheduler by lazy {
        Schedulers.from(Executors.newSingleThreadExecutor())
    }

    override fun getUpsScheduler(): Scheduler {
        return singleUpsScheduler
    }

    /** Returns true if we have any active network connection, false if not. [RequiresPermission] */
    private fun isConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means no default network; a network that is still connecting
        // counts as connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)
    }

    override fun checkForUpsExceptions(profileProvider: ProfileProvider): Completable {
        // If the readiness check itself errors, it is treated as ready, so the cookie and network
        // checks still run.
        return profileProvider.isProfileReady()
            .onErrorReturnItem(true)
            .flatMapCompletable { ready ->
                when {
                    !ready -> Completable.error(IllegalStateException(UpsNetworkUtil.PROFILE_NOT_READY_MESSAGE))
                    profileProvider.upsCookie.isNullOrEmpty() -> Completable.error(IllegalStateException(UpsNetworkUtil.INVALID_PROFILE))
                    !isConnected() ->
                        Completable.error(NetworkUnavailableException("Network unavailable ${Ups.getInstance().upsDsxServer}"))
                    else -> Completable.complete()
                }
            }
    }

}
