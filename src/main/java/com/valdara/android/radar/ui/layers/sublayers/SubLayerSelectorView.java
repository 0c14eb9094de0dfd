/*
 * The presenter uses this contract to hand a loaded layer group to the screen.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.valdara.android.radar.ui.FragmentPresentedView;
import com.valdara.android.radar.ui.layers.LayersGroup;

public interface SubLayerSelectorView extends FragmentPresentedView {
    void setSubLayers(LayersGroup subLayers);
}
