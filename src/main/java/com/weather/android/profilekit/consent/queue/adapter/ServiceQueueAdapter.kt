/*
 * Holds one service's fields as a flat value object where every field may be null.
 */
package com.weather.android.profilekit.consent.queue.adapter

import com.weather.android.profilekit.ups.dsx.UpsService

data class ServiceQueueAdapter(
    private val serviceName: String?,
    private val status: String?,
    private val location: String?,
    private val product: String?,
    private val threshold: String?,
    private val scheduledHour: Int?,
    private val antiSpamSent: Long?,
    private val antiSpamLighteningDistance: Long?,
    private val zoneId: String?,
    private val countyId: String?,
    private val subId: String?) {

    /**
     * Copies the service id and its doc's status, location, product, threshold and hour; a null
     * service or doc gives nulls, and the last five fields are always null.
     */
    constructor(upsService: UpsService?) : this(upsService?.id, upsService?.doc?.status, upsService?.doc?.location,
        upsService?.doc?.product, upsService?.doc?.threshold, upsService?.doc?.hour, null, null,
        null, null, null)
}
