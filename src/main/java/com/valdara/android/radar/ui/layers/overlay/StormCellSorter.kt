/*
 * Orders storm cell features ascending by a rank mapped from their integer storm_type property, so
 * lower ranks come first.
 */
package com.valdara.android.radar.ui.layers.overlay

import com.weather.pangea.layer.overlay.FeatureSorter
import com.weather.pangea.model.feature.Feature

/**
 * Sorts storm cell features by a priority derived from their storm type.
 */
class StormCellSorter : FeatureSorter {

    override fun sort(features: MutableList<out Feature>): List<Feature> {
        return features.sortedWith(Comparator { o1, o2 -> compareValues(getStormType(o1), getStormType(o2)) })
    }

    /**
     * Maps storm_type 4 or 5 to rank 0, 1 or 2 to rank 1, 3 to rank 2, and anything else,
     * including a missing value, to rank 3. sortedWith is stable, so equal ranks keep their input
     * order, and it returns a new list.
     */
    private fun getStormType(feature: Feature): Int {
        var stormType: Int
        when(PropertiesUtil.getInt(feature.properties, "storm_type", 0)) {
            1,2 -> {
                stormType = 1
            }
            3 -> {
                stormType = 2
            }
            4,5 -> {
                stormType = 0
            }
            else -> {
                stormType = 3
            }
        }
        return stormType
    }

}
