package com.valdara.android.radar.app.layersettings;

/**
 * Posted via {@link org.greenrobot.eventbus.EventBus}
 * when a sub layer group of the layer group is enabled or disabled.
 */

public class SubLayerGroupChangedEvent {

    /**
     * Carries only the parent group type, not which sub group changed or its new state.
     */
    private final LayerGroupType type;

    public SubLayerGroupChangedEvent(LayerGroupType type) {
        this.type = type;
    }

    public LayerGroupType getLayersGroupType() {
        return type;
    }
}
