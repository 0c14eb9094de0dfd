/*
 * Resolves the details shown for a touched map feature. The layer type comes from the feature's
 * layer id, and that type's priority sorter picks the feature winning at the screen position. The
 * layer, as a FeatureDetailsProvider, then supplies details for it. These are merged with the
 * touched feature's properties and centre into a FeatureDetailsResults.
 */
package com.valdara.android.radar.ui.map.data.feature

import android.graphics.PointF

import com.weather.pangea.PangeaConfig
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.overlay.FeatureDetailsProvider
import com.weather.pangea.model.feature.Feature
import com.valdara.android.radar.app.layersettings.LayerType

import io.reactivex.Single

class FeatureDetailsFetcher(
    private val pangeaConfig: PangeaConfig
) {

    fun fetch(feature: Feature, screenPosition: PointF): Single<FeatureDetailsResults> {
        // Throws if the feature has no layer attached.
        val layer = feature.layer!!
        val touchedLayerType = getTouchedLayerType(layer)
        val highPriorityFeature = touchedLayerType.createPrioritySorter()
            .getHighPriorityFeature(feature, screenPosition, pangeaConfig)

        // Throws ClassCastException if the layer does not implement FeatureDetailsProvider.
        // Details come for the prioritised feature, not necessarily the touched one.
        return (layer as FeatureDetailsProvider).getFeatureDetails(highPriorityFeature)
            .map {
                // Insertion-ordered map: touched feature's properties first, then lat and lng,
                // then provider details, which overwrite any equal keys.
                val details = linkedMapOf<String, Any>()
                details.putAll(feature.properties)
                details["lat"] = feature.geoCenter.latitude
                details["lng"] = feature.geoCenter.longitude
                details.putAll(it)
                details
            }
            .map { FeatureDetailsResults(it, touchedLayerType) }
    }

    // The layer type is the first space-separated token of the layer id
    private fun getTouchedLayerType(layer: Layer): LayerType {
        // An id "X y" yields token "X". split always returns at least one element, so an empty id
        // gives "", and valueOf throws IllegalArgumentException for any token that is not a
        // constant.
        return LayerType.valueOf(layer.id.split(' ').firstOrNull() ?: "")
    }
}
