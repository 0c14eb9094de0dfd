/*
 * Lists the supported privacy regimes with their ids. fromId maps a header value to a regime,
 * ignoring case, and throws IllegalArgumentException for any other value.
 */
package com.weather.privacy.config

/*
    The privacy policy regime that applies
 */
enum class PrivacyRegime(val id: String) {
    GDPR("gdpr"),
    USA_CCPA("usa-ccpa"),
    USA("usa"),
    LGPD("lgpd"),
    EXEMPT("exempt"),
    LATAM_PE("latam-pe"),
    LATAM_DO("latam-do"),
    LATAM_CO("latam-co");

    companion object {
        fun fromId(id: String): PrivacyRegime {
            return values().firstOrNull { it.id.uppercase() == id.uppercase() }
                ?: throw IllegalArgumentException("Unsupported regime id: $id")
        }
    }
}
