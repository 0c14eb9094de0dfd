/*
 * Routes layer-details clicks from LayerSettingsAdapter to LayerSettingsActivity._lambda$new$1,
 * passing the stored activity along with the clicked view and its SubLayers.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.view.View;

import com.valdara.android.radar.ui.layers.SubLayers;

public final class LayerSettingsActivityLayerDetailsListener implements LayerSettingsAdapter.LayerDetailsListener {
    /**
     * Set once at construction and supplied as the first argument on every click.
     */
    private final LayerSettingsActivity activity;

    public LayerSettingsActivityLayerDetailsListener(LayerSettingsActivity layerSettingsActivity) {
        this.activity = layerSettingsActivity;
    }

    @Override
    public final void onLayerDetailsClick(View view, SubLayers subLayers) {
        LayerSettingsActivity._lambda$new$1(this.activity, view, subLayers);
    }
}
