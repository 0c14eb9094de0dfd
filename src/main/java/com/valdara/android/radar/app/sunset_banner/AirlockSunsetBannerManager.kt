/*
 * Holds the sunset banner's remote configuration in process-wide fields that other code reads
 * directly. init() subscribes to the Airlock SDK's ready signal, and each time that callback runs
 * it copies the on/off state and configuration values of two features into these fields. The
 * fields are volatile so that readers on other threads see the latest written values. Every setter
 * is private, so only that callback changes them.
 */
package com.valdara.android.radar.app.sunset_banner

import com.weather.airlock.AirlockSdk
import org.json.JSONArray
import org.json.JSONObject

object AirlockSunsetBannerManager {
    @JvmStatic
    @Volatile
    var enabled = false
        private set

    @JvmStatic
    @Volatile
    var ctaOn: Boolean = true
        private set

    @JvmStatic
    @Volatile
    var ctaTitle: String = ""
        private set

    @JvmStatic
    @Volatile
    var manageMyDataOn: Boolean = true
        private set

    @JvmStatic
    @Volatile
    var manageMyDataTitle: String = ""
        private set

    @JvmStatic
    @Volatile
    var contentTitle: String = ""
        private set

    @JvmStatic
    @Volatile
    var contentStatement: String = ""
        private set

    @JvmStatic
    @Volatile
    var contentUpdateFor: String = ""
        private set

    @JvmStatic
    @Volatile
    var contentBenefits: List<String> = emptyList()
        private set

    fun init() {
        AirlockSdk.onReady.subscribe { airlock ->
            airlock.feature("StormSunsetBanner.Storm Sunset Banner").let { feature ->
                enabled = feature.isOn
                // A missing or null configuration key keeps the field's current value rather than
                // resetting it.
                ctaOn = feature.configuration?.optionalBoolean("ctaON") ?: ctaOn
                ctaTitle = feature.configuration?.optionalString("title") ?: ctaTitle
                contentTitle = feature.configuration?.optionalString("contentTitle") ?: contentTitle
                contentStatement = feature.configuration?.optionalString("contentStatement") ?: contentStatement
                contentUpdateFor = feature.configuration?.optionalString("contentUpdateFor") ?: contentUpdateFor
                // Unlike the other keys, an absent contentBenefits key yields an empty list, and
                // that list replaces any earlier one.
                contentBenefits = feature.configuration?.optionalStringArray("contentBenefits") ?: contentBenefits
            }

            airlock.feature("Sunset.ManageMyData").let { feature ->
                manageMyDataOn = feature.isOn && (feature.configuration?.optionalBoolean("featureON") ?: manageMyDataOn)
                manageMyDataTitle = feature.configuration?.optionalString("title") ?: manageMyDataTitle
            }
        }
    }

    private fun JSONObject.optionalBoolean(name: String): Boolean? {
        return if (has(name) && !isNull(name)) getBoolean(name) else null
    }

    private fun JSONObject.optionalString(name: String): String? {
        return if (has(name) && !isNull(name)) getString(name) else null
    }

    private fun JSONObject.optionalStringArray(name: String): List<String> {
        return if (has(name) && !isNull(name)) {
            getJSONArray(name).toStringList()
        } else {
            listOf()
        }
    }

    private fun JSONArray.toStringList(): List<String> {
        return mutableListOf<String>().also { list ->
            for (i in 0 until length()) {
                val string = getString(i)
                list.add(string)
            }
        }
    }
}
