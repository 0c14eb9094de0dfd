/*
 * Turns an inbound payload's destination string into a typed destination: translate matches the
 * string against the private constants and builds the matching subclass, and each subclass keeps
 * its string in destination.
 */
package com.weather.privacy.jsbridge.translation

import com.weather.privacy.jsbridge.io.InboundPayload

sealed class DriveToViewDestination(val destination: String) {

    class PrivacyPolicy : DriveToViewDestination(PRIVACY_POLICY)

    class Premium : DriveToViewDestination(PREMIUM)

    class Dsr : DriveToViewDestination(DSR)

    class AdsSettings : DriveToViewDestination(ADS_SETTINGS)

    class LearnMore(val purposeId: String) : DriveToViewDestination(LEARN_MORE)

    class LocationSettings : DriveToViewDestination(LOCATION_SETTINGS)

    companion object {

        private const val PRIVACY_POLICY = "privacy-policy"
        private const val PREMIUM = "premium"
        private const val DSR = "dsr"
        private const val ADS_SETTINGS = "personal-ads-settings"
        private const val LEARN_MORE = "learn-more"
        private const val LOCATION_SETTINGS = "location-settings"


        /**
         * An unknown or null destination throws IllegalArgumentException, and for learn-more a
         * null purposeId makes the !! throw NullPointerException instead of building LearnMore.
         */
        fun translate(payload: InboundPayload): DriveToViewDestination = when(payload.destination) {
            PRIVACY_POLICY -> PrivacyPolicy()
            PREMIUM -> Premium()
            DSR -> Dsr()
            ADS_SETTINGS -> AdsSettings()
            LEARN_MORE -> LearnMore(payload.purposeId!!)
            LOCATION_SETTINGS -> LocationSettings()
            else -> throw IllegalArgumentException("Unsupported destination: ${payload.destination}")
        }
    }
}
