package com.weather.privacy.manager

import com.weather.privacy.Consent
import com.weather.privacy.config.PrivacyRegime
import com.weather.privacy.database.PurposeDbAdapter
import java.util.Date

/**
 * Pure representation of the privacy state. Always valid object -- a fallback state will be present if no privacy configuration
 * is available.
 * It is tagged as [isFallback] to allow the Kit find out if the snapshot is valid. A scheduler is responsible for
 * performing error-prone operations and guaranteeing that only valid snapshots (or no result) will be emitted, but it is possible to
 * retrieve it directly without concerns through the scheduler.
 */
class PrivacySnapshot(
    val privacyRegime: PrivacyRegime,
    val geoIpCountryCode: String,
    val consents: List<Consent>,
    val purposes: List<PurposeDbAdapter>,
    val timestamp: Long = Date().time,
    val isFallback: Boolean = geoIpCountryCode == PrivacySnapshot.FALLBACK_IDENTIFIER
) {
    companion object {
        /**
         * A snapshot whose country code equals this marker is flagged as fallback by default, so
         * no real country code may take this value.
         */
        const val FALLBACK_IDENTIFIER = "N/A"
        /**
         * Uses the EXEMPT regime with no consents or purposes. Its timestamp is fixed when the
         * companion is first initialized.
         */
        internal val FALLBACK_STATE = PrivacySnapshot(PrivacyRegime.EXEMPT, PrivacySnapshot.FALLBACK_IDENTIFIER, emptyList(), emptyList(), isFallback = true)
    }
}
