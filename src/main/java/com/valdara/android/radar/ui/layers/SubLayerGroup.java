/*
 * Holds one group of SubLayers with its type and its enabled and collapsed flags, behind plain
 * getters and setters. The @Parcel annotation lets SubLayerGroup$$Parcelable read and write the
 * fields directly, which is why they are package-private rather than private.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.layersettings.SubLayerGroupType;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SubLayerGroup {
    /**
     * May be null; the parcel form keeps null apart from an empty list.
     */
    List<SubLayers> layers;
    boolean enabled;
    SubLayerGroupType subLayerGroupType;
    boolean isCollapsed;

    public List<SubLayers> getLayers() {
        return layers;
    }

    public void setLayers(List<SubLayers> layers) {
        this.layers = layers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SubLayerGroupType getSubLayerGroupType() {
        return subLayerGroupType;
    }

    public void setSubLayerGroupType(SubLayerGroupType subLayerGroupType) {
        this.subLayerGroupType = subLayerGroupType;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.isCollapsed = collapsed;
    }

    @Override
    public String toString() {
        return "SubLayerGroup{" +
                "layers=" + layers +
                ", enabled=" + enabled +
                ", subLayerGroupType=" + subLayerGroupType +
                ", isCollapsed=" + isCollapsed +
                '}';
    }
}
