/*
 * Relays style changes from the adapter's OnMapStyleChangeListener callback to the settings
 * activity by handing each chosen style, with the held activity, to the activity's static
 * _lambda$new$0.
 */
package com.valdara.android.radar.ui.settings.map.style;

import com.valdara.android.radar.ui.map.MapStyleUtils;

public final class MapStyleSettingsScreenActivityStyleListener
        implements MapStyleSettingsScreenAdapter.OnMapStyleChangeListener {

    private final MapStyleSettingsScreenActivity activity;

    public MapStyleSettingsScreenActivityStyleListener(MapStyleSettingsScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapStyleChanged(MapStyleUtils.MapStyle style) {
        // The static target has no implicit receiver, so the captured activity is passed first.
        MapStyleSettingsScreenActivity._lambda$new$0(
                activity, style);
    }
}
