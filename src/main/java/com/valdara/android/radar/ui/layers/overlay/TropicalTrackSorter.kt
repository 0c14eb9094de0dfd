package com.valdara.android.radar.ui.layers.overlay

import com.google.common.collect.ComparisonChain
import com.weather.pangea.layer.overlay.FeatureSorter
import com.weather.pangea.model.feature.Feature
import com.weather.pangea.model.feature.PointFeature
import com.weather.pangea.model.feature.PolylineFeature

/**
 * A custom FeatureSorter that determines the z-order of each feature relative to each other
 * based their current positions on the polygons, historical and forecast tracks to the background,
 * and current position icons to the foreground.
 *
 *
 * **Ordering of items in the list are important**
 *
 *
 * Sort priority:
 *
 *  1. Point or shape feature type (higher values towards the end of the list)
 *  1. Track type (higher values towards the end of the list)
 *
 */
class TropicalTrackSorter : FeatureSorter {
    private var lineFeatureValue = 0
    private val polygonFeatureValue = 1
    private val pointFeatureValue = 3
    private val foreCastFeatureValue = 1
    private var historyFeatureValue = 0
    private val currentFeatureValue = 3
    /**
     * Sorts ascending, so higher values come later in the list. The first key is geometry:
     * polyline 0, polygon or other 1, point 3. The second key is track type: history 0, forecast
     * 1, current 3, unknown 0. sortedWith is stable, so fully tied features keep their input
     * order. A current-position point sorts after a forecast point, which sorts after every
     * polyline.
     */
    override fun sort(features: List<Feature>): List<Feature> {
        return features.sortedWith(object : Comparator<Feature> {
            override fun compare(first: Feature, second: Feature): Int {
                val comparator = ComparisonChain.start()
                val firstValue = featureValue(first)
                return comparator.compare(firstValue, featureValue(second))
                        .compare(featureTypeValue(first), featureTypeValue(second)).result()
            }
        })
    }

    /**
     * Any feature that is neither a point nor a polyline gets the polygon value.
     */
    private fun featureValue(feature: Feature): Int {
        val value: Int
        when (feature) {
            is PointFeature -> {
                value = pointFeatureValue
            }
            is PolylineFeature -> {
                value = lineFeatureValue
            }
            else -> {
                value = polygonFeatureValue
            }
        }
        return value
    }

    private fun featureTypeValue(feature: Feature): Int {
        var value: Int
        val properties = feature.properties
        // A missing or unrecognized stormFeatureType ranks 0, the same as a history position.
        val trackType = PropertiesUtil.getString(properties, "stormFeatureType", "unknown")
        when (trackType) {
            "HistoryPosition" -> {
                value = historyFeatureValue
            }
            "ForecastPosition" -> {
                value = foreCastFeatureValue
            }
            "CurrentPosition" -> {
                value = currentFeatureValue
            }
            else -> {
                value = 0
            }
        }
        return value
    }
}
