/*
 * A layer row tied to one SubLayers entry, with an icon, an enabled flag that can be changed, a
 * group type and a position.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.ui.layers.SubLayers;

public interface LayerSubItem extends LayerItem {

    SubLayers getSelectedSublayer();

    int getIconResId();

    void setEnabled(boolean isSelected);

    SubLayerGroupType getSubLayerGroupType();

    int getPosition();

    void setPosition(int position);

}
