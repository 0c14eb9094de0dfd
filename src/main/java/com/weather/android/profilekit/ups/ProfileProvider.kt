/*
 * Abstract source of a uuid and a cookie string, whose readiness check by default emits true at
 * once.
 */
package com.weather.android.profilekit.ups

import io.reactivex.Single

abstract class ProfileProvider {

    abstract val uuid: String

    abstract val upsCookie: String

    open fun isProfileReady(): Single<Boolean> = Single.just(true)

}
