/*
 * Pairs merged feature detail values with the layer type they came from.
 */
package com.valdara.android.radar.ui.map.data.feature

import com.valdara.android.radar.app.layersettings.LayerType

data class FeatureDetailsResults(
    val details: Map<String, Any>,
    val layerType: LayerType
)
