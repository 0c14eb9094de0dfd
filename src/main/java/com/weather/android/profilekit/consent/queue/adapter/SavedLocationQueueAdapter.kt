/*
 * Copies the fields of an UpsLocation's doc into a flat record whose fields are all nullable.
 */
package com.weather.android.profilekit.consent.queue.adapter

import com.weather.android.profilekit.ups.dsx.UpsLocation

data class SavedLocationQueueAdapter( private val loc: String?,
                                      private val coordinate: String?,
                                      private val position: String?,
                                      private val geohash: String?,
                                      private val tag: String?,
                                      private val lastModified: Long?) {
    /**
     * Because position goes through toString after safe calls, a missing location or doc gives the
     * string "null" here instead of null. This constructor always leaves lastModified null.
     */
    constructor( upsLocation : UpsLocation?): this ( upsLocation?.doc?.loc, upsLocation?.doc?.coordinate, upsLocation?.doc?.position.toString(), upsLocation?.doc?.geohash, upsLocation?.doc?.tag, null )

}
