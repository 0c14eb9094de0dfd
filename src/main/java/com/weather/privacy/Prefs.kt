/*
 * Reads a string preference with a fallback value and writes one, both through RxJava types.
 */
package com.weather.privacy

import io.reactivex.Completable
import io.reactivex.Single

interface Prefs {
    fun getPref(key: String, default: String): Single<String>
    fun writePref(key: String, value: String): Completable
}
