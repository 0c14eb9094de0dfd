/*
 * Carries the sublayer to show details for; the reference is fixed at construction and only read
 * afterwards.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import com.valdara.android.radar.ui.layers.SubLayers;

public class ShowLayerDetailsEvent {

    private final SubLayers subLayers;

    public ShowLayerDetailsEvent(SubLayers subLayers) {
        this.subLayers = subLayers;
    }

    public SubLayers getSubLayers() {
        return subLayers;
    }
}
