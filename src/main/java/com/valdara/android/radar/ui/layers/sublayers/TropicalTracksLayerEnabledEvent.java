/*
 * Carries one fixed flag saying whether the tropical tracks layer is enabled.
 */
package com.valdara.android.radar.ui.layers.sublayers;

public class TropicalTracksLayerEnabledEvent {

    private final boolean isEnabled;

    public TropicalTracksLayerEnabledEvent(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
