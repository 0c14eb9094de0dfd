/*
 * Receives the layer group list that LayerGroupSelectorPresenter loads from LayerSettingsManager
 * when it starts.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.ui.FragmentPresentedView;

import java.util.List;

public interface LayerGroupSelectorView extends FragmentPresentedView {

    void setLayerGroup(List<LayersGroup> lists);
}
