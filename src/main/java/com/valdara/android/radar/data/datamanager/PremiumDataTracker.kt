package com.valdara.android.radar.data.datamanager

import android.content.Context
import com.valdara.android.radar.app.RadarApp
import com.valdara.android.radar.ui.compactinfo.AirlockPremiumBannerManager
import com.valdara.wuradar.BuildConfig
import kotlin.reflect.KProperty

/**
 * Stores and provides access to the tracked data for premium upsell (subs)
 * nagging/prompting.
 */

object PremiumDataTracker {

    private var nagBannerViewCount by AutoIntSharedPref(0)
    private var lastSeenVersion by AutoIntSharedPref(0)

    /**
     * @return boolean representing whether the owner of this method has shown
     * the premium nag banner less than the minimum amount (threshold)
     */
    @JvmStatic
    fun nagBannerCountBelowThreshold(): Boolean {
        val belowThreshold: Boolean
        // When lastSeenVersion differs from 300000052, the banner is allowed, that value is stored
        // and the count resets to 0.
        if(lastSeenVersion != BuildConfig.VERSION_CODE) {
            belowThreshold = true
            lastSeenVersion = BuildConfig.VERSION_CODE
            nagBannerViewCount = 0
        } else {
            belowThreshold =
                nagBannerViewCount < AirlockPremiumBannerManager.displaysPerVersion
        }
        return belowThreshold
    }

    /**
     * Kept in memory only, so it is false again after each process start, unlike the stored count.
     */
    private var seenBanner = false

    /**
     * Increases nagBannerCount by 1 - should be called with every view of
     * premium nag banner.
     */
    @JvmStatic
    fun incrementNagBannerCount() {
        // Stops at the displays-per-version limit, so increments never push the count past it.
        if (nagBannerViewCount < AirlockPremiumBannerManager.displaysPerVersion) {
            nagBannerViewCount += 1
        }
        seenBanner = true
    }

    @JvmStatic
    fun seenBanner() = seenBanner

    class AutoIntSharedPref(val defaultValue: Int, val overrideName: String? = null) {
        val preferences = RadarApp.get().getSharedPreferences("AutoPreference", Context.MODE_PRIVATE)
        operator fun getValue(host: Any, property: KProperty<*>): Int {
            return preferences.getInt(keyString(host, property), defaultValue)
        }

        operator fun setValue(host: Any, property: KProperty<*>, value: Int) {
            // apply() writes to disk asynchronously, but readers in this process see the new value
            // at once.
            preferences.edit().putInt(keyString(host, property), value).apply()
        }

        private fun keyString(host: Any, property: KProperty<*>): String {
            // Without overrideName, renaming the host class or property changes the key and loses
            // the stored value.
            return overrideName?: "${host.javaClass.canonicalName}.${property.name}"
        }
    }
}
