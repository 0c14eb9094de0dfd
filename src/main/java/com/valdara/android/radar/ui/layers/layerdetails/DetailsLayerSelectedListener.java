/*
 * Callback that receives the sublayer whose details were selected.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import com.valdara.android.radar.ui.layers.SubLayers;

public interface DetailsLayerSelectedListener {
    void OnDetailsLayerSelected(SubLayers subLayer);
}
