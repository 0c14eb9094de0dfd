package com.valdara.android.radar.app.layersettings;

import com.valdara.android.radar.ui.layers.SubLayers;

/**
 * Posted via {@link org.greenrobot.eventbus.EventBus}
 * when some item from sub layer is changed.
 */

public class SubLayerSettingsEvent {

    /**
     * Derived from the sub layer id by LayerSettingsManager, not read from the sub layer.
     */
    private final LayerGroupType parentLayerGroupType;
    /**
     * The same instance the manager just persisted; it is not copied.
     */
    private final SubLayers subLayer;

    public SubLayerSettingsEvent(LayerGroupType parentLayerGroupType, SubLayers subLayer) {
        this.parentLayerGroupType = parentLayerGroupType;
        this.subLayer = subLayer;
    }

    /**
     * Returns updated sub layer
     * @return sub layer
     */
    public SubLayers getSubLayer() {
        return subLayer;
    }

    /**
     * Returns an instance of {@link LayerGroupType} as a parent
     * layer group for the updated sub layer
     * @return parent layer group type
     */
    public LayerGroupType getParentLayerGroupType() {
        return parentLayerGroupType;
    }

    @Override
    public String toString() {
        // Shows up in LayerSettingsManager's pending-event log line. The subLayer part depends on
        // SubLayers.toString.
        return "SubLayerSettingsEvent{" +
                "parentLayerGroupType=" + parentLayerGroupType +
                ", subLayer=" + subLayer +
                '}';
    }
}
