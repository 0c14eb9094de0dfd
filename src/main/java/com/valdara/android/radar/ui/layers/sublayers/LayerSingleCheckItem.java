/*
 * A single selectable sublayer row in the layer list. Its heading, sub-heading, icon and premium
 * flag are all read from the layer type of the wrapped SubLayers.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.ui.layers.SubLayers;

public class LayerSingleCheckItem extends AbstractLayerSubItem implements LayerSubItem {

    public LayerSingleCheckItem(SubLayers selectedSubLayer, SubLayerGroupType subLayerGroupType, int position) {
        // The enabled state is copied from the sublayer's isLayerEnabled() when the item is built.
        super(selectedSubLayer.isLayerEnabled(), subLayerGroupType, selectedSubLayer,  position);
    }

    @Override
    public int getHeadingResId() {
        return getSelectedSublayer().getLayerType().getResStringId();
    }

    public int getSubHeadingResId() {
        return getSelectedSublayer().getLayerType().getResSubStringId();
    }

    @Override
    public int getIconResId() {
        return getSelectedSublayer().getLayerType().getResIconId();
    }

    @Override
    public int getItemType() {
        // Rows in the OTHER group use view type 0; rows in any other group use type 4, so the
        // adapter can lay the two out differently.
        return getSubLayerGroupType() == SubLayerGroupType.OTHER ? 0 : 4;
    }

    public boolean isPremium() {
        return getSelectedSublayer().getLayerType().isPremium();
    }

    @Override
    public String toString() {
        return "LayerSingleCheckItem{} " + super.toString();
    }

}
