package com.weather.privacy.config

/**
 * This data class is used to configure which Activities or Fragments to show to the user related to the CCPA.
 *
 * You should define and initialize this class and provide it as part of your [PrivacyKitDaggerBridge].
 *
 * @property useLegacyPrivacySettings: If true, the legacy privacy settings are used.
 * Default: false
 *
 * @property useLegacyDsr: If true, DSR requests will load [WebViewActivity]
 * If false, DSR requests will load [PrivacyDsrWebViewActivity]
 * Default: true
 */
data class CcpaActivityConfiguration(
    val useLegacyPrivacySettings: Boolean = false,
    val useLegacyDsr: Boolean = true
)
