/*
 * Holds one layer switch option, a LayerSwitchOptionTypes key and its on/off state. The Parcel
 * annotation lets the wrapper read and write both package-private fields directly.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.ui.layers.sublayers.LayerSwitchOptionTypes;

import org.parceler.Parcel;

@Parcel
public class LayerSwitchOptionsModel {

    LayerSwitchOptionTypes itemName;
    boolean value;

    /**
     * The read path calls this before it sets the fields.
     */
    public LayerSwitchOptionsModel() {
        // Parceler
    }


    public LayerSwitchOptionsModel(LayerSwitchOptionTypes itemName, boolean value) {
        this.itemName = itemName;
        this.value = value;
    }

    public LayerSwitchOptionTypes getItemName() {
        return itemName;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

}
