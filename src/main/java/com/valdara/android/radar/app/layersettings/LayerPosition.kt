/*
 * Two-value choice of a layer's placement relative to roads.
 */
package com.valdara.android.radar.app.layersettings

enum class LayerPosition {
    BELOW_ROADS,
    ABOVE_ROADS
}
