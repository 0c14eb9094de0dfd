package com.valdara.android.radar.app.layersettings;

/**
 * Event carrying the layer group type to refresh
 */
public class RefreshLayerEvent {
    private final LayerGroupType type;

    /**
     * No null check; receivers get exactly the type passed here.
     */
    public RefreshLayerEvent(LayerGroupType type) {
        this.type = type;
    }

    public LayerGroupType getLayersGroupType() {
        return type;
    }
}
