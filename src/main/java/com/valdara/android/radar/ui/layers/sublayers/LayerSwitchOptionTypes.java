/*
 * Toggle options that can be shown for a layer, each holding a label string resource and,
 * optionally, the LayerType it toggles.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.twc.radar.R;
import com.valdara.android.radar.app.layersettings.LayerType;

public enum LayerSwitchOptionTypes{
    RADAR_STORM_TRACKS(R.string.layer_radar_storm_tracks, LayerType.STORM_TRACKS),
    ;

    private final int stringResId;
    private final LayerType layerType;

    /**
     * This constructor leaves layerType null, so isLayerType() returns false for constants built
     * with it.
     */
    LayerSwitchOptionTypes (int stringResId) {
        this.stringResId = stringResId;
        this.layerType = null;
    }

    LayerSwitchOptionTypes (int stringResId, LayerType layerType) {
        this.stringResId = stringResId;
        this.layerType = layerType;
    }

    public int getStringResId() {
        return stringResId;
    }

    public LayerType getLayerType(){
        return layerType;
    }

    public boolean isLayerType(){
        return layerType != null;
    }
}
