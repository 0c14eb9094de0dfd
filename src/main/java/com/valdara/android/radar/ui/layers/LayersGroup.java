/*
 * Data holder for one layer group: a display name, an enabled flag, an icon value, a
 * LayerGroupType and its list of sublayer groups. The @Parcel annotation pairs it with
 * LayersGroup$$Parcelable, which reads and writes the fields directly and rebuilds instances
 * through the implicit no-argument constructor.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.layersettings.LayerGroupType;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class LayersGroup {

    /**
     * The fields are package-private so the parcel wrapper in this package can assign them
     * directly.
     */
    String layerGroupName;
    boolean isEnabled;
    int iconForPreset;
    LayerGroupType type;
    List<SubLayerGroup> subLayerGroup;

    public String getLayerGroupName() {
        return layerGroupName;
    }

    public void setLayerGroupName(String layerGroupName) {
        this.layerGroupName = layerGroupName;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Despite its name, this setter stores the same field that getIconForPreset returns.
     */
    public void setLayerGroupIcon(int iconForPreset) {
        this.iconForPreset = iconForPreset;
    }

    public int getIconForPreset() {
        return iconForPreset;
    }

    public void setType(LayerGroupType type) {
        this.type = type;
    }

    public LayerGroupType getType() {
        return type;
    }

    /**
     * Returns the stored list itself, which is null when it was never set or was read from a
     * parcel that held -1.
     */
    public List<SubLayerGroup> getSubLayerGroup() {
        return subLayerGroup;
    }

    public void setSubLayerGroup(List<SubLayerGroup> subLayerGroup) {
        this.subLayerGroup = subLayerGroup;
    }

    /**
     * The nested sublayer groups are included through the list's own toString.
     */
    @Override
    public String toString() {
        return "LayersGroup{" +
                "layerGroupName='" + layerGroupName + '\'' +
                ", isEnabled=" + isEnabled +
                ", iconForPreset=" + iconForPreset +
                ", type=" + type +
                ", subLayerGroup=" + subLayerGroup +
                '}';
    }
}
