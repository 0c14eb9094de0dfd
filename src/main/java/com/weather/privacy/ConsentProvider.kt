/*
 * Reads the saved consents and saves one consent, both through RxJava types.
 */
package com.weather.privacy

import io.reactivex.Completable
import io.reactivex.Single

interface ConsentProvider {

    fun getConsents(): Single<List<Consent>>
    fun saveConsent(consent: Consent): Completable
}
