/*
 * Base for computers that turn a feature's property map into a list of strings, with each subclass
 * filling the list and "--" marking missing data.
 */
package com.valdara.android.radar.ui.layers.overlay

import com.weather.pangea.layer.overlay.FeatureComputer
import com.weather.pangea.model.feature.Feature

abstract class WeatherPointsComputer : FeatureComputer {

    companion object {

        val UNDEFINED_VALUE = "--"
    }

    override fun compute(feature: Feature): List<String> {
        return getFilledComputedArray(feature.properties)
    }

    abstract internal fun getFilledComputedArray(properties: Map<String, Any>): List<String>
}
