/*
 * Chooses which feature under a touch gets priority. It asks the touched feature's layer for every
 * feature within the touch bounds and keeps the largest by FeatureComparator.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.graphics.PointF

import com.weather.pangea.PangeaConfig
import com.weather.pangea.layer.overlay.OverlayFinder
import com.weather.pangea.layer.overlay.VectorFinder
import com.weather.pangea.model.feature.Feature
import com.valdara.android.radar.app.layersettings.DefaultPrioritySorter

class WatchWarningPrioritySorter : DefaultPrioritySorter() {

    public override fun getHighPriorityFeature(topFeature: Feature,
                                               screenCoordinate: PointF, pangeaConfig: PangeaConfig): Feature {
        val allFeatures = findAllFeatures(topFeature, screenCoordinate, pangeaConfig)
        // An empty result falls back to the touched feature, and so does a layer that is neither
        // finder.
        return allFeatures.maxWithOrNull(FeatureComparator) ?: topFeature
    }

    private fun findAllFeatures(topFeature: Feature, screenCoordinate: PointF,
                                pangeaConfig: PangeaConfig): List<Feature> {
        val touchBounds = pangeaConfig.getTouchBounds(screenCoordinate)
        val layer = topFeature.layer
        return when (layer) {
            is VectorFinder -> {
                layer.findVectorsAt(touchBounds)
            }
            is OverlayFinder -> {
                // Overlay data that is not a Feature is dropped by the filter.
                layer.findOverlaysAt(touchBounds).map {
                    it.data
                }.filterIsInstance<Feature>()
            }
            else -> {
                emptyList()
            }
        }
    }
}
