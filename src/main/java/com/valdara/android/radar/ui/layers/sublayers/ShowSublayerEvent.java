/*
 * Immutable event carrying only a layer group id, fixed at construction.
 */
package com.valdara.android.radar.ui.layers.sublayers;

public class ShowSublayerEvent {

    private final int layerGroupId;

    public ShowSublayerEvent(int layerGroupId) {
        this.layerGroupId = layerGroupId;
    }

    public int getLayerGroupId() {
        return layerGroupId;
    }

}
