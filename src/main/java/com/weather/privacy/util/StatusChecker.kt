/*
 * Turns the callback-based location permission and ad-tracking checks into RxJava Singles of
 * Boolean, one sealed subclass per check. Nothing runs until a Single is subscribed to.
 */
package com.weather.privacy.util

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

sealed class StatusChecker {
    abstract fun checkStatus(): Single<Boolean>

    @Singleton
    class LocationStatusChecker @Inject constructor(
        @Named("PrivacyKitModule.Context")
        private val context: Context
    ) : StatusChecker() {
        // The permission check calls back at once, so this Single emits on the subscribing thread.
        override fun checkStatus(): Single<Boolean> = Single.create { singleSubscriber ->
            getLocationPermissionStatus(context) { singleSubscriber.onSuccess(it) }
        }
    }

    @Singleton
    class PersonalizeAdsStatusChecker @Inject constructor(
        @Named("PrivacyKitModule.Context")
        private val context: Context
    ) : StatusChecker() {
        /**
         * The callback fires on an RxJava io thread, so the Single emits there unless observeOn is
         * applied.
         */
        override fun checkStatus(): Single<Boolean> = Single.create { singleSubscriber ->
            getAdvertisingStatus(context) { singleSubscriber.onSuccess(it) }
        }
    }
}
