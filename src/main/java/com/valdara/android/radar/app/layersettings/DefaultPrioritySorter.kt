/*
 * Gives the feature to prefer at a screen point; this open default ignores the point and config
 * and returns the top feature.
 */
package com.valdara.android.radar.app.layersettings

import android.graphics.PointF
import com.weather.pangea.PangeaConfig
import com.weather.pangea.model.feature.Feature

open class DefaultPrioritySorter {
    open fun getHighPriorityFeature(topFeature: Feature, screenCoordinate: PointF,
                                    pangeaConfig: PangeaConfig): Feature {
        return topFeature
    }
}
