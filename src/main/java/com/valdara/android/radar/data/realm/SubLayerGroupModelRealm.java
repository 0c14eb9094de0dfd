/*
 * Stores a layer sub-group's enabled and collapsed flags, its type and its list of stored layer
 * models in Realm. The type is kept as the enum constant's name string. copyMapping writes this
 * stored state back into a live SubLayerGroup, layer by layer.
 */
package com.valdara.android.radar.data.realm;

import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class SubLayerGroupModelRealm extends RealmObject {

    private boolean enabled;

    private RealmList<LayerModelRealm> layerModelRealmList;

    private String subLayerGroupType;

    private boolean isCollapsed;

    //region [SubLayerGroupModelRealm :: Getters / Setters]
    public RealmList<LayerModelRealm> getLayers() {
        return layerModelRealmList;
    }

    public void setLayers(RealmList<LayerModelRealm> layers) {
        this.layerModelRealmList = layers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SubLayerGroupType getSubLayerGroupType() {
        // The name written by the setter is turned back into a constant with valueOf. Renaming a
        // constant makes valueOf throw for rows saved under the old name.
        return SubLayerGroupType.valueOf(subLayerGroupType);
    }

    public void setSubLayerGroupType(SubLayerGroupType subLayerGroupType) {
        this.subLayerGroupType = subLayerGroupType.name();
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.isCollapsed = collapsed;
    }
    //endregion

    public void copyMapping(SubLayerGroup subLayerGroup) {
        // Stored layer i is copied into the group's layer i, so the group needs at least as many
        // layers as are stored. The flags are set inside the loop, so with no stored layers the
        // group's flags stay unchanged.
        int size = layerModelRealmList.size();
        List<SubLayers> layers = subLayerGroup.getLayers();
        for (int i = 0; i < size; i++) {
            layerModelRealmList.get(i).copyMapping(layers.get(i));
            subLayerGroup.setEnabled(isEnabled());
            subLayerGroup.setCollapsed(isCollapsed());
        }
    }
}
