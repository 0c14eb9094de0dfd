/*
 * Assembles one profile change record from a user id, a country code, a consent list, a change
 * type and a date. The date is passed into the user part as date.time, the consents become a map
 * keyed by purposeId, and the change type sits inside nested metadata.
 */
package com.weather.android.profilekit.consent.queue.adapter

import com.weather.android.profilekit.consent.queue.ChangeType
import com.weather.privacy.Consent
import java.util.Date

data class ProfileChangeQueueAdapter( private val user: UserQueueAdapter,
                                      private val consents : Map<String, ConsentQueueAdapter>?,
                                      private val metadata: MetaData
){

    constructor(userId: String, geoIPCountryCode: String, consents: List<Consent>?, changeType: ChangeType, date: Date) : this(
        user = UserQueueAdapter(
            userId,
            date.time,
            geoIPCountryCode
        ),
        consents = consents?.map { it.purposeId to ConsentQueueAdapter( it ) }?.toMap(),
        metadata = MetaData(changeType = changeType)
    )

    data class MetaData(
        private val changeType: ChangeType
    )
}
