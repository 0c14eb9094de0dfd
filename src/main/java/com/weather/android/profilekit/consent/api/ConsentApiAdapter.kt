package com.weather.android.profilekit.consent.api

import com.weather.android.profilekit.consent.ConsentDbAdapter
import com.weather.android.profilekit.ups.utils.DateUtil
import com.weather.privacy.Consent
import java.text.ParseException

data class ConsentApiAdapter(
    var _id: String? = null,
    var purposeId: String = "",
    var date: String,
    var consent: Boolean = false,
    var setByUser: Boolean = false,
    val endpointId: String?
) {
    /**
     * Leaves _id null, so this body carries no remote id. setByUser is the inverse of
     * consent.systemSet.
     */
    constructor(consent: Consent, endpointId: String) : this(
        purposeId = consent.purposeId,
        date = DateUtil.getISOFormat(consent.date),
        consent = consent.authorized,
        setByUser = !consent.systemSet,
        endpointId = endpointId
    )

    /**
     * Throws ParseException when date is not in the form DateUtil.parseISODate accepts.
     */
    @Throws(ParseException::class)
    internal fun toConsentDbAdapter(): ConsentDbAdapter {
        // Inverts setByUser back to system_set, so a round trip keeps the flag. The row is always
        // marked not synced to UPS and not pushed, and _id becomes uuid.
        return ConsentDbAdapter(
            purpose_id = purposeId,
            date_time = DateUtil.parseISODate(date).time,
            authorized = consent,
            system_set = !setByUser,
            synced_to_ups = false,
            pushed_to_change_queue = false,
            uuid = _id,
            endpoint_id = endpointId
        )
    }
}
