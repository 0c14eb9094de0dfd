package com.weather.privacy

import com.weather.privacy.config.PrivacyRegime
import java.util.concurrent.TimeUnit

/**
 * By default, cached data is kept between 6 and 24 hours. Changing cacheAgeUnits rescales both
 * bounds, so MINUTES gives 6 to 24 minutes. dsxCmsApiUrl needs at least two path segments, root
 * then version, for the URL helper functions.
 */
data class PrivacyKitConfig(
        /**
         * client id to be registered with DSX
         */
        val appId: String,

        /**
         * get from DSX
         */
        val setId: String,

        /**
         * The max cache age, in [cacheAgeUnits].
         */
        val maxCacheAge: Int = 24,

        /**
         * The min cache age, in [cacheAgeUnits].
         */
        val minCacheAge: Int = 6,

        val cacheAgeUnits: TimeUnit = TimeUnit.HOURS,

        /**
         * Number of days used for reprompting.
         */
        val repromptDays: Int = 750,

        /**
         * versioned URL to CMS service
         */
        val dsxCmsApiUrl: String = "https://cms.vendor.example/cms/v5/",

        val privacySettingsWebViewUrl: String = "https://stage.vendor.example/api/v1/privacy-settings",

        val privacyDsrWebViewUrl: String = "https://dev-web.vendor.example/api/v1/dsr",

        val privacyPolicyUrl: String = "https://vendor.example/en-US/privacy-policy",

        val privacyPolicyUrlAnchor: String = "",

        /**
         * Set this if you want the Privacy Kit to display consents as if the user were in the
         * given privacy regime.
         */
        val overridePrivacyRegime: PrivacyRegime? = null
)
