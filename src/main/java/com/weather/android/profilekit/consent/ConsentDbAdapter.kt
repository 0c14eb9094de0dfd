/*
 * Converts between Consent and a flat row form. The row holds the date as epoch milliseconds, plus
 * an endpoint id, an optional uuid and two sync flags that start false when built from a Consent.
 */
package com.weather.android.profilekit.consent

import com.weather.privacy.Consent
import java.util.Date

data class ConsentDbAdapter(
    val purpose_id: String,
    val date_time: Long,
    val authorized: Boolean,
    val system_set: Boolean,
    val synced_to_ups: Boolean = false,
    val pushed_to_change_queue: Boolean = false,
    val uuid: String?,
    val endpoint_id: String?
) {
    /**
     * This constructor leaves uuid null, and the other one takes it.
     */
    constructor(consent: Consent, endpointId: String) : this(
        consent.purposeId,
        consent.date.time,
        consent.authorized,
        consent.systemSet,
        false,
        uuid = null,
        endpoint_id = endpointId
    )

    constructor(consent: Consent, uuid: String?, endpointId: String) : this(
        consent.purposeId,
        consent.date.time,
        consent.authorized,
        consent.systemSet,
        false,
        uuid = uuid,
        endpoint_id = endpointId
    )

    fun toConsent(): Consent {
        // The sync flags, uuid and endpoint_id are dropped here, and date_time is rebuilt as a
        // Date.
        return Consent(purpose_id, authorized, system_set, Date(date_time))
    }

}
