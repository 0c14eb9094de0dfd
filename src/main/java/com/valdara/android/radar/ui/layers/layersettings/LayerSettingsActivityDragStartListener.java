/*
 * Routes drag-start events from a RecyclerView to LayerSettingsActivity._lambda$new$0, pairing
 * each view holder with the activity stored at construction.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.recyclerview.helper.OnStartDragListener;

public final class LayerSettingsActivityDragStartListener implements OnStartDragListener {
    private final LayerSettingsActivity activity;

    public LayerSettingsActivityDragStartListener(LayerSettingsActivity layerSettingsActivity) {
        this.activity = layerSettingsActivity;
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // No work happens here, so any drag handling lives in that static activity method.
        LayerSettingsActivity._lambda$new$0(this.activity, viewHolder);
    }
}
