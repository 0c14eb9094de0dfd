/*
 * Contract the layer settings screen implements so the presenter can hand it the list of layer
 * items to show.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import androidx.annotation.NonNull;

import com.valdara.android.radar.ui.ActivityPresentedView;
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem;

import java.util.List;

interface LayerSettingsView extends ActivityPresentedView {

    void showLayers(@NonNull List<LayerSubItem> layerSubItemList);

}
