/*
 * A row that groups several sublayers of one parent layer group behind a single entry. It shows
 * the group's preset icon and the selected sublayer's name, or a default prompt when nothing is
 * selected. Its position is pushed down to every sublayer it holds.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import androidx.annotation.DrawableRes;

import com.twc.radar.R;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.ui.layers.SubLayers;

import java.util.List;

public class MoreSubLayersItem extends AbstractLayerSubItem implements LayerSubItem {

    private final LayerGroupType parentLayerGroup;
    /**
     * The sublayers this row stands for; setPosition iterates it, so it must not be null when that
     * method is called.
     */
    private final List<SubLayers> subLayerList;

    public MoreSubLayersItem(boolean isSelected, SubLayerGroupType subLayerGroupType, SubLayers selectedSubLayer,
                             int position, LayerGroupType parentLayerGroup, List<SubLayers> subLayerList) {
        super(isSelected, subLayerGroupType, selectedSubLayer, position);
        this.parentLayerGroup = parentLayerGroup;
        this.subLayerList = subLayerList;
    }

    public List<SubLayers> getSubLayerList() {
        return subLayerList;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @DrawableRes
    @Override
    public int getIconResId() {
        return getSubLayerGroupType().getIconForPreset();
    }

    @Override
    public int getHeadingResId() {
        SubLayers selectedSubLayer = getSelectedSublayer();
        // A null selection falls back to the generic "enable sublayer" string instead of calling
        // into a layer type.
        return  selectedSubLayer == null ?
                R.string.enable_sublayer_default :
                selectedSubLayer.getLayerType().getResStringId();
    }

    @Override
    public void setPosition(int position) {
        // Moving this row also moves each grouped sublayer to the same position, so the row and
        // its children stay in step.
        super.setPosition(position);
        for(SubLayers subLayer : subLayerList) {
            subLayer.setPosition(position);
        }
    }

    LayerGroupType getParentLayerGroup() {
        return parentLayerGroup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MoreSubLayersItem)) {
            return false;
        }
        // Lets the parent class compare its own fields first, and only then checks the fields
        // added here.
        if (!super.equals(o)) {
            return false;
        }

        MoreSubLayersItem that = (MoreSubLayersItem) o;

        // The parent group is compared by reference.
        if (parentLayerGroup != that.parentLayerGroup) {
            return false;
        }
        return subLayerList != null ? subLayerList.equals(that.subLayerList) : that.subLayerList == null;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and mixes in the same two fields that equals compares,
        // each multiplied by 31, with null counting as 0.
        int result = super.hashCode();
        result = 31 * result + (parentLayerGroup != null ? parentLayerGroup.hashCode() : 0);
        result = 31 * result + (subLayerList != null ? subLayerList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MoreSubLayersItem{" +
                "parentLayerGroup=" + parentLayerGroup +
                ", subLayerList=" + subLayerList +
                "} " + super.toString();
    }
}
