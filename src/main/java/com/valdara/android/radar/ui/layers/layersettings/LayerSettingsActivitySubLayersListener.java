/*
 * Routes the adapter's sub-layers "more" clicks to LayerSettingsActivity._lambda$new$2, forwarding
 * the stored activity with the clicked view, sub-layer list, group type and radio-group flag.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.view.View;

import com.valdara.android.radar.app.layersettings.SubLayerGroupType;

import java.util.List;

public final class LayerSettingsActivitySubLayersListener implements LayerSettingsAdapter.SubLayersListener {
    private final LayerSettingsActivity activity;

    public LayerSettingsActivitySubLayersListener(LayerSettingsActivity layerSettingsActivity) {
        this.activity = layerSettingsActivity;
    }

    @Override
    public final void onSubLayersMoreClicked(View view, List subLayers, SubLayerGroupType subLayerGroupType, boolean isRadioGroup) {
        // Passes every argument in the same order, with no copying or checks.
        LayerSettingsActivity._lambda$new$2(this.activity, view, subLayers, subLayerGroupType, isRadioGroup);
    }
}
