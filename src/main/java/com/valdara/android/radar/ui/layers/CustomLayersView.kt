package com.valdara.android.radar.ui.layers

import com.valdara.android.radar.ui.FragmentPresentedView
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem

/**
 * Screen contract for the custom layer set: shows the layers the custom group holds.
 */
interface CustomLayersView : FragmentPresentedView {
    fun updateQuickLayers(quickLayers: List<LayerSubItem>)
}
