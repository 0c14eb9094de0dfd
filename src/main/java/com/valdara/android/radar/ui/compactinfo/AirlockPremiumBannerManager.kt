/*
 * Keeps the premium banner settings as process-wide volatile values so that other threads see
 * updates. After init is called, each Airlock ready event overwrites them from the
 * "PremiumBanner.PremiumBanner" feature configuration. A missing configuration, a missing key or a
 * JSON null keeps the current value, so readers see the defaults until that event delivers data.
 */
package com.valdara.android.radar.ui.compactinfo

import com.weather.airlock.AirlockSdk
import org.json.JSONObject

object AirlockPremiumBannerManager {

    /** Defaults which are used unless the Airlock result includes a value. */
    @Volatile
    @JvmStatic
    var enabled = true
        private set

    @Volatile
    @JvmStatic
    var bgColor: Int? = null
        private set

    @Volatile
    @JvmStatic
    var overrideText: String? = null
        private set

    @Volatile
    @JvmStatic
    var displaysPerVersion: Int = 3
        private set

    fun init() {
        AirlockSdk.onReady.subscribe {
            val premiumBannerFeature = it.feature("PremiumBanner.PremiumBanner")
            // The elvis fallback keeps the previous value per key: a configuration holding only
            // displaysPerVersion = 5 leaves enabled true and bgColor null, and sets the count to
            // 5.
            enabled = premiumBannerFeature.configuration?.optionalBoolean("enabled") ?: enabled
            bgColor = premiumBannerFeature.configuration?.optionalInt("backgroundColor") ?: bgColor
            overrideText = premiumBannerFeature.configuration?.optionalString("overrideText") ?: overrideText
            displaysPerVersion = premiumBannerFeature.configuration?.optionalInt("displaysPerVersion") ?: displaysPerVersion
        }
    }

    /**
     * Returns null for an absent key or an explicit JSON null, so the caller falls back. A present
     * value is read with the strict getters, which throw JSONException when the value cannot be
     * coerced.
     */
    private fun JSONObject.optionalInt(key: String): Int? = if (this.has(key) && !this.isNull(key)) this.getInt(key) else null
    private fun JSONObject.optionalBoolean(key: String): Boolean? = if (this.has(key) && !this.isNull(key)) this.getBoolean(key) else null
    private fun JSONObject.optionalString(key: String): String? = if (this.has(key) && !this.isNull(key)) this.getString(key) else null

}
