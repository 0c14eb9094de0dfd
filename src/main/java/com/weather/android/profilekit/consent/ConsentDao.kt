/*
 * Declares operations on stored consents: clearing, fetching all or by purposeId, inserting, and
 * setting sync flags and uuid per purpose.
 */
package com.weather.android.profilekit.consent

import io.reactivex.Maybe

interface ConsentDao {

    fun deleteAll()

    fun fetch(): Maybe<List<ConsentDbAdapter>>

    fun fetch(purposeId: String): Maybe<ConsentDbAdapter>

    fun insert(consent: ConsentDbAdapter)

    fun isMarkedPushedToChangeQueue(): Maybe<Int>

    fun markPushedToChangeQueue()

    fun markSyncedToUps(purposeId: String)

    fun updateUuid(purposeId: String, uuid: String)
}
