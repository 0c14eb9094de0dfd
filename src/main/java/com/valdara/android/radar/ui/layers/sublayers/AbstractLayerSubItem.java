/*
 * Serves as the base for an entry in the sub-layer selector: it holds an enabled flag, a position,
 * a group type and an optional selected sub-layer. The two setters push each new value through to
 * that sub-layer, so the item and its sub-layer stay in step. Equality and hashing use all four
 * fields.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.ui.layers.SubLayers;

public abstract class AbstractLayerSubItem implements LayerSubItem {
    private boolean enabled;
    private int position;

    private final SubLayerGroupType subLayerGroupType;
    /**
     * May be null, and then the setters change only this item.
     */
    private SubLayers selectedSubLayer;

    protected AbstractLayerSubItem(final boolean enabled,
                                   final SubLayerGroupType subLayerGroupType,
                                   final SubLayers selectedSubLayer,
                                   final int position) {
        this.enabled = enabled;
        this.subLayerGroupType = subLayerGroupType;
        this.selectedSubLayer = selectedSubLayer;
        this.position = position;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;

        if (selectedSubLayer != null) {
            // Keeps the sub-layer's enabled state the same as the item's, so a toggle made on the
            // item also reaches the layer.
            selectedSubLayer.setLayerEnabled(enabled);
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(final int position) {
        this.position = position;

        if(selectedSubLayer != null) {
          // Gives the sub-layer the same position as the item.
          selectedSubLayer.setPosition(position);
        }
    }

    @Override
    public SubLayerGroupType getSubLayerGroupType() {
        return subLayerGroupType;
    }

    @Override
    public SubLayers getSelectedSublayer() {
        return selectedSubLayer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractLayerSubItem)) return false;

        AbstractLayerSubItem that = (AbstractLayerSubItem) o;

        if (enabled != that.enabled) return false;
        if (position != that.position) return false;
        // The group types are compared by identity, not with equals.
        if (subLayerGroupType != that.subLayerGroupType) return false;
        return selectedSubLayer != null ? selectedSubLayer.equals(that.selectedSubLayer) : that.selectedSubLayer == null;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same four fields that equals compares. Because enabled and
        // position can change, an item changed while it is a HashSet member or a HashMap key stops
        // being found there.
        int result = (enabled ? 1 : 0);
        result = 31 * result + (subLayerGroupType != null ? subLayerGroupType.hashCode() : 0);
        result = 31 * result + (selectedSubLayer != null ? selectedSubLayer.hashCode() : 0);
        result = 31 * result + position;
        return result;
    }

    @Override
    public String toString() {
        return "AbstractLayerSubItem{" +
                "enabled=" + enabled +
                ", subLayerGroupType=" + subLayerGroupType +
                ", selectedSubLayer=" + selectedSubLayer +
                ", position=" + position +
                '}';
    }
}
