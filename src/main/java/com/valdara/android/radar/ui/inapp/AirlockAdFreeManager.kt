package com.valdara.android.radar.ui.inapp

import com.weather.airlock.AirlockSdk

/**
 * Resolves airlock features
 */
object AirlockAdFreeManager {

    @Volatile
    private var adFreeEnabled: Boolean = false
    @Volatile
    private var menuText: String? = null


    fun init() {
        AirlockSdk.onReady.subscribe {
            // airlock features here
            val adFreeSubscription = it.feature("InAppPurchase.AdFreeSubscription")
            adFreeEnabled = adFreeSubscription.isOn()
            // grab customer title for upgrade menu use
            if (adFreeSubscription.configuration?.has("title") == true) {
                menuText = adFreeSubscription.configuration?.getString("title")
            }
        }
    }

    /** true if we should show ads **/
    fun adEnabled(): Boolean {
        return adFreeEnabled
    }

    /** text to show in menu if set, else stick with default **/
    fun menuString(): String? {
        return menuText
    }
}
