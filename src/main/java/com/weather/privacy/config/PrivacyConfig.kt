package com.weather.privacy.config

import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.util.getLocaleString
import java.util.Date
import java.util.Locale

/**
 * The configuration for the privacy compliance details of a set for given appId at the given date.
 *
 * @property country the resolved country / region for the given date
 * @property regime the privacy regime
 * @property repromptDays the number of days between asking users again
 * @property appId unique identifier detailing which app the configuration applies to
 * @property setId unique identifier detailing which set within the given app the configuration applies to
 * @property purposes a list of purposes to show to the user including their disclosures and vendor ids
 */
data class PrivacyConfig(
    val appId: String,
    val setId: String,
    val country: String,
    val repromptDays: Int,
    val regime: PrivacyRegime,
    internal val purposes: List<Purpose>,
    internal val date: Date,
    internal val localeString: String? = Locale.getDefault().getLocaleString()
) {
    companion object {
        /**
         * Stands in when no usable config exists. The "N/A" country is the marker the repository
         * checks to force a network request. The regime is EXEMPT with no purposes, and the date
         * is the creation time.
         */
        internal fun createFallback(
            kitConfig: PrivacyKitConfig,
            creationTimestamp: Date,
            localeString: String
        ) = PrivacyConfig(
            appId = kitConfig.appId,
            setId = kitConfig.setId,
            country = "N/A",
            repromptDays = kitConfig.repromptDays,
            regime = PrivacyRegime.EXEMPT,
            purposes = listOf(),
            date = creationTimestamp,
            localeString = localeString
        )
    }
}
