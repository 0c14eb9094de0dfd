package com.valdara.android.radar.app.layersettings;

import com.valdara.android.radar.ui.layers.SubLayers;

import java.util.List;

/**
 * Posted via {@link org.greenrobot.eventbus.EventBus}
 * when some item from sub layer list is changed
 */

public class SubLayerListChangeSettingsEvent {

    private final LayerGroupType parentLayerGroupType;
    /**
     * The caller's list is stored without copying. The manager passes the same list it persisted,
     * so later changes to it show in the event.
     */
    private final List<SubLayers> subLayer;

    /**
     * The parent type is derived from the first sub layer's id, not checked against the others.
     */
    public SubLayerListChangeSettingsEvent(LayerGroupType parentLayerGroupType, List<SubLayers> subLayer) {
        this.parentLayerGroupType = parentLayerGroupType;
        this.subLayer = subLayer;
    }

    /**
     * Returns updated sub layer list
     * @return sub layers list
     */
    public List<SubLayers> getSubLayerList() {
        return subLayer;
    }

    /**
     * Returns an instance of {@link LayerGroupType} as a parent
     * layer group for currently updated list of sub layers
     * @return parent layer group type
     */
    public LayerGroupType getParentLayerGroupType() {
        return parentLayerGroupType;
    }
}
