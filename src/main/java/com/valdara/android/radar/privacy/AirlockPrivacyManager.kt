/*
 * Caches the Airlock "Privacy.NewPrivacyScreens" feature once the SDK signals ready; before that,
 * or if init() was never called, the getter returns null.
 */
package com.valdara.android.radar.privacy

import com.ibm.airlock.common.data.Feature
import com.weather.airlock.AirlockSdk

object AirlockPrivacyManager {

    @Volatile
    private var privacyScreens: Feature? = null

    fun init() {
        AirlockSdk.onReady.subscribe { airlock ->
            privacyScreens = airlock.feature("Privacy.NewPrivacyScreens")
        }
    }

    fun getPrivacyScreensConfiguration(): Feature? { return privacyScreens }
}
