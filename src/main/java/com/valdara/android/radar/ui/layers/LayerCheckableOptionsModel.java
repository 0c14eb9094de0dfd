/*
 * Holds the available checkable option types and the one chosen; @Parcel and the package-private
 * fields let LayerCheckableOptionsModel$$Parcelable read and write them directly.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class LayerCheckableOptionsModel {

    List<LayerCheckableOptionTypes> optionValues;
    LayerCheckableOptionTypes value;

    /**
     * The parcel reader uses this constructor before it fills the fields.
     */
    public LayerCheckableOptionsModel() {
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through.
     */
    public LayerCheckableOptionsModel(List<LayerCheckableOptionTypes> optionValues, LayerCheckableOptionTypes value) {
        this.optionValues = optionValues;
        this.value = value;
    }

    public LayerCheckableOptionTypes getValue() {
        return value;
    }

    public void setValue(LayerCheckableOptionTypes value) {
        this.value = value;
    }

    public List<LayerCheckableOptionTypes> getCheckableOptionValues() {
        return optionValues;
    }
}
