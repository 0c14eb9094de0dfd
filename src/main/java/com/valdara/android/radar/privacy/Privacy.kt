/*
 * Wires the privacy kit into Dagger: the module gives the kit the consent repository, the fixed
 * purpose ids and a config provider, and the singleton component hands out the PrivacyManager and
 * injects RadarApp.PrivacyDependencies and the Application. Each time the provider is asked, it
 * reads the "Privacy.PrivacyOnboarding" Airlock feature and builds a config from its
 * configuration. Any missing key falls back to a companion default. If the feature has no
 * configuration at all, the prebuilt default config is returned.
 */
package com.valdara.android.radar.privacy

import android.app.Application
import android.net.Uri
import com.ibm.airlock.common.data.Feature
import com.weather.airlock.AirlockValueUtil
import com.weather.airlock.sdk.AirlockManager
import com.weather.android.profilekit.ups.Ups
import com.weather.privacy.ConsentProvider
import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.PrivacyKitModule
import com.weather.privacy.config.PurposeIdProvider
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.util.configuredWebViewDomains
import com.twc.radar.R
import com.valdara.android.radar.app.RadarApp
import dagger.Component
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.inject.Singleton

class Privacy {

    /**
     * The consent repository is cast to ConsentProvider while the constructor runs, so a
     * repository of another type throws ClassCastException when the module is created.
     */
    @dagger.Module
    class DiModule(application: Application, profileKitUps: Ups) : PrivacyKitModule(
            application,
            profileKitUps.getConsentRepository() as ConsentProvider,
            purposeIds,
            CONFIG_PROVIDER
    ) {
        /**
         * Uri.parse gives a null host for a value with no scheme, such as a bare hostname, and
         * listOfNotNull then leaves the allowed list empty.
         */
        init {
            // The kit's web views also admit the host of the backend that the app is pointed at
            configuredWebViewDomains = listOfNotNull(Uri.parse(application.getString(R.string.dsxHost)).host)
        }
    }

    /**
     * Singleton scope makes the component return one PrivacyManager for its lifetime.
     */
    @Component(modules = [DiModule::class])
    @Singleton
    interface DiComponent {
        fun providePrivacyManager(): PrivacyManager

        fun inject(dependencies: RadarApp.PrivacyDependencies)

        fun inject(dependent: Application)
    }

    companion object {
        const val APP_ID = "YOUR_APP_ID"
        /**
         * Default set id, replaced by the "set-id" configuration value when that key is present.
         */
        const val SET_ID = "3"

        // The purposes used by this app
        const val LOCATION_ID = "location-apps-2"
        const val ADVERTISING_ID = "advertising-apps-2"
        const val SALE_OF_DATA_ID = "sale-apps-1"

        private const val DEFAULT_DSX_CMS_URL = "https://cms.example/cms/v5/"
        /**
         * Counted in DEFAULT_CACHE_AGE_UNITS, so the default maximum is 120 minutes, that is two
         * hours.
         */
        private const val DEFAULT_MAX_CACHE_AGE = 120
        private const val DEFAULT_MIN_CACHE_AGE = 0
        private const val DEFAULT_PRIVACY_DSR_WEB_VIEW_URL = "https://privacy.example/api/v1/dsr"
        private const val DEFAULT_PRIVACY_POLICY_URL = "https://privacy.example/en-US/privacy-policy"
        private const val DEFAULT_PRIVACY_SETTINGS_WEB_VIEW_URL = "https://privacy.example/api/v1/privacy-settings"
        private const val DEFAULT_REPROMPT_DAYS = 30
        // Filled with the default locale's language and country
        private const val FORMATABLE_PRIVACY_URL = "https://privacy.example/%s-%s/privacy-policy"

        private val DEFAULT_CACHE_AGE_UNITS = TimeUnit.MINUTES

        /**
         * JvmStatic lets Java callers reach purposeIds as a static getter on Privacy.
         */
        @JvmStatic
        val purposeIds: PurposeIdProvider = object : PurposeIdProvider {

            override val locationPurposeId = LOCATION_ID

            override val adsPurposeId = ADVERTISING_ID

            override val saleOfDataPurposeId = SALE_OF_DATA_ID
        }

        /**
         * Built once when the companion is initialised, so its policy URL keeps the default locale
         * of that moment. For example, en_US gives the "en-US" path segment.
         */
        private val DEFAULT_CONFIG = PrivacyKitConfig(
                appId = APP_ID,
                setId = SET_ID,
                maxCacheAge = DEFAULT_MAX_CACHE_AGE,
                minCacheAge = DEFAULT_MIN_CACHE_AGE,
                cacheAgeUnits = DEFAULT_CACHE_AGE_UNITS,
                repromptDays = DEFAULT_REPROMPT_DAYS,
                dsxCmsApiUrl = DEFAULT_DSX_CMS_URL,
                privacySettingsWebViewUrl = DEFAULT_PRIVACY_SETTINGS_WEB_VIEW_URL,
                privacyDsrWebViewUrl = DEFAULT_PRIVACY_DSR_WEB_VIEW_URL,
                privacyPolicyUrl = String.format(
                    Locale.ENGLISH,
                    FORMATABLE_PRIVACY_URL,
                    Locale.getDefault().language,
                    Locale.getDefault().country
                )
        )

        // Builds the config from the Airlock onboarding feature, falling back to the defaults
        private val CONFIG_PROVIDER = object : Provider<PrivacyKitConfig> {
            // Reads the feature afresh on every call, so a changed Airlock configuration is picked
            // up the next time this is called.
            override fun get(): PrivacyKitConfig {

                val awareFeature: Feature = AirlockManager.getInstance().getFeature("Privacy.PrivacyOnboarding")

                // With a null configuration the block is skipped and control reaches the
                // DEFAULT_CONFIG return. The opt readers substitute their fallback for each absent
                // key. For example, a configuration of only {"reprompt-days": 7} gives set id "3",
                // 7 days, a maximum of 120 and a minimum of 0.
                awareFeature.configuration?.let {
                    val setId = it.optString("set-id", SET_ID)
                    val repromptDays = it.optInt("reprompt-days", DEFAULT_REPROMPT_DAYS)
                    val cacheMaxAgeMins = it.optInt("max-cache-minutes", DEFAULT_MAX_CACHE_AGE)
                    val cacheMinAgeMins = it.optInt("min-cache-minutes", DEFAULT_MIN_CACHE_AGE)
                    // The single unit read here applies to both the maximum and the minimum cache
                    // age.
                    val cacheMaxAgeUnit = AirlockValueUtil.getConfigurationTimeUnit(
                            it,
                            DEFAULT_CACHE_AGE_UNITS
                    )

                    // The elvis fallback covers the helper returning null even though a default is
                    // passed in.
                    val dsxApiBaseUrl = AirlockValueUtil.getConfigurationStringValue(
                            it,
                            "dsx-cms-api-url",
                            DEFAULT_DSX_CMS_URL
                    ) ?: DEFAULT_DSX_CMS_URL

                    val weatherAuthBaseUrl = AirlockValueUtil.getConfigurationStringValue(
                            it,
                            "privacy-settings-weburl",
                            DEFAULT_PRIVACY_SETTINGS_WEB_VIEW_URL
                    ) ?: DEFAULT_PRIVACY_SETTINGS_WEB_VIEW_URL

                    val privacyDsrApiBaseUrl = AirlockValueUtil.getConfigurationStringValue(
                            it,
                            "privacy-dsr-weburl",
                            DEFAULT_PRIVACY_DSR_WEB_VIEW_URL
                    ) ?: DEFAULT_PRIVACY_DSR_WEB_VIEW_URL


                    // Unlike DEFAULT_CONFIG, this URL uses the default locale at the time of the
                    // call.
                    val privacyPolicyUrl = String.format(
                            Locale.ENGLISH,
                        FORMATABLE_PRIVACY_URL,
                        Locale.getDefault().language,
                        Locale.getDefault().country
                    )


                    // Because let is inline, this return leaves get() itself, so control never
                    // reaches the default return below.
                    return PrivacyKitConfig(
                            appId = APP_ID,
                            setId = setId,
                            maxCacheAge = cacheMaxAgeMins,
                            minCacheAge = cacheMinAgeMins,
                            cacheAgeUnits = cacheMaxAgeUnit,
                            repromptDays = repromptDays,
                            dsxCmsApiUrl = dsxApiBaseUrl,
                            privacySettingsWebViewUrl = weatherAuthBaseUrl,
                            privacyDsrWebViewUrl = privacyDsrApiBaseUrl,
                            privacyPolicyUrl = privacyPolicyUrl
                    )
                }

                return DEFAULT_CONFIG
            }
        }
    }
}
