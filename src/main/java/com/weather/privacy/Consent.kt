package com.weather.privacy

import com.weather.privacy.util.isOlderThanOrEqualTo
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * As a data class, two consents are equal only if their dates also match.
 */
data class Consent(
    val purposeId: String,
    val authorized: Boolean,
    val systemSet: Boolean,
    val date: Date
) {
    /**
     * @return true if the consent date is [ageInDays] or more days old
     */
    fun isExpired(ageInDays: Int) = date.isOlderThanOrEqualTo(ageInDays, TimeUnit.DAYS)
}
