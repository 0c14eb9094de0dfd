/*
 * Forwards each click to the adapter's static _lambda$onCreateViewHolder$0, supplying the adapter,
 * the captured holder and the clicked view.
 */
package com.valdara.android.radar.ui.settings.map.style;

import android.view.View;

public final class MapStyleSettingsScreenAdapterClickListener implements View.OnClickListener {

    private final MapStyleSettingsScreenAdapter adapter;

    /**
     * Fixed at construction, so every click this listener gets is reported for this one holder.
     */
    private final MapStyleSettingsScreenAdapter.MapStyleHolder holder;

    public MapStyleSettingsScreenAdapterClickListener(
            MapStyleSettingsScreenAdapter adapter,
            MapStyleSettingsScreenAdapter.MapStyleHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MapStyleSettingsScreenAdapter._lambda$onCreateViewHolder$0(
                adapter, holder, view);
    }
}
