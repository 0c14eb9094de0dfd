package com.valdara.android.radar.app.layersettings;

/**
 * Posted via {@link org.greenrobot.eventbus.EventBus} when a layer group is selected
 */

public class LayerGroupSelectedEvent {

    private final LayerGroupType type;

    public LayerGroupSelectedEvent(LayerGroupType type) {
        this.type = type;
    }

    public LayerGroupType getLayersGroupType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints the enum constant name, for example LayerGroupSelectedEvent{type=RADAR}.
        return "LayerGroupSelectedEvent{" +
                "type=" + type +
                '}';
    }
}
