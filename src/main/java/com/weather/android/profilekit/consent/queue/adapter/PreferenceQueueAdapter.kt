/*
 * Copies the locale, language, unit, time zone and assignment opt-in strings of UpsPreferences
 * into a flat record.
 */
package com.weather.android.profilekit.consent.queue.adapter

import com.weather.android.profilekit.ups.dsx.UpsPreferences

data class PreferenceQueueAdapter(
    private val locale: String?,
    private val language: String?,
    private val unit: String?,
    private val iANATimeZone: String?,
    private val wxAssignmentOptIn: String?
) {
    /**
     * A null UpsPreferences gives an instance with every field null rather than failing, because
     * each read uses a safe call.
     */
    constructor(upsPreferences: UpsPreferences?) : this(
        upsPreferences?.locale, upsPreferences?.language,
        upsPreferences?.unit, upsPreferences?.iAnaTimeZone,
        upsPreferences?.wxAssignmentOptIn
    )
}
