package com.weather.android.profilekit.ups

import io.reactivex.Single

abstract class ProfileProvider {

    abstract fun getUuid(): String

    abstract fun getUpsCookie(): String

    /**
     * Defaults to ready at once; subclasses override it to delay readiness.
     */
    open fun isProfileReady(): Single<Boolean> = Single.just(true)

}
