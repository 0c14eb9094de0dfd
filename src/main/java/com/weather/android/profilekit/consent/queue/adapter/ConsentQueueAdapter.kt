/*
 * Flattens a Consent into its date in epoch milliseconds, its authorized flag, and setByUser,
 * which is the inverse of systemSet.
 */
package com.weather.android.profilekit.consent.queue.adapter

import com.weather.privacy.Consent

data class ConsentQueueAdapter( private val dateTime : Long, private val consent: Boolean, private val setByUser: Boolean ) {
    constructor( consent : Consent ): this ( consent.date.time, consent .authorized, consent.systemSet.not() )
}
