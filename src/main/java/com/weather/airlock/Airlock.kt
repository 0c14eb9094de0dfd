package com.weather.airlock

import com.ibm.airlock.common.data.Feature
import com.weather.airlock.sdk.AirlockManager
import org.json.JSONObject

/**
 * Thin wrapper over AirlockManager that adds a configuration-scoped feature block.
 */
class Airlock(private val airlock: AirlockManager) {
    /**
     * Get a feature from airlock.
     */
    fun feature(name: String): Feature = airlock.getFeature(name)

    /**
     * Grab the feature and call code block with it's configuration
     * Only executes code if feature is ON
     */
    fun feature(name: String, code: (JSONObject) -> Unit) {
        val feat = feature(name)
        // An off feature, or an on feature without configuration, never runs the block.
        if (feat.isOn && feat.configuration != null) {
            feat.configuration?.let(code)
        }
    }
}
