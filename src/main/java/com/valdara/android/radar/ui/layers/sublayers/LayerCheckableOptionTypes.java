/*
 * Lists the checkable radar, satellite and windstream options shown in the layer selector, each
 * linked to the string resource that labels it.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.twc.radar.R;

/**
 * The enum contains types of checkable options from the Layer Selector list
 */
public enum LayerCheckableOptionTypes {
    RADAR_GLOBAL(R.string.layer_radar_global),
    RADAR_SINGLE_SITE(R.string.layer_radar_single_site),
    SATELLITE_HYBRID(R.string.layer_satellite_hybrid),
    SATELLITE_IR(R.string.layer_satellite_ir),
    HD_SATELLITE_IR(R.string.layer_hd_satellite_ir),
    HD_SATELLITE_VISIBLE(R.string.layer_hd_satellite_visible),
    HD_SATELLITE_WATER_VAPOR(R.string.layer_hd_satellite_water_vapor),
    WINDSTREAM_SURFACE(R.string.layer_windstream_surface),
    WINDSTREAM_JETSTREAM(R.string.layer_windstream_jetstream);

    private final int stringResId;

    LayerCheckableOptionTypes(int stringResId) {

        this.stringResId = stringResId;
    }

    /**
     * Returns a resource id, not text. Callers turn it into the label through a Context or
     * Resources.
     */
    public int getStringResId() {
        return stringResId;
    }
}
