/*
 * Screen contract the presenter drives to show one layer's details or a list of sublayers, with
 * the option of clearing the back stack.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import com.valdara.android.radar.ui.ActivityPresentedView;
import com.valdara.android.radar.ui.layers.SubLayers;

import java.util.List;

interface LayerOptionsView extends ActivityPresentedView {

    void showLayerDetails(SubLayers selectedOption, boolean clearBackStack);

    void showMoreScreen(List<SubLayers> subLayersList, String heading, boolean clearBackStack, boolean isLayerOption);
}
