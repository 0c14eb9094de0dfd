/*
 * Base holder for layer rows: it binds annotated view fields when it is built, and subclasses fill
 * the row from a LayerSubItem through displayLayerItem.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.radar.recyclerview.animation.AnimatedViewHolder;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem;

public abstract class AbstractLayerViewHolder<T extends SubLayers> extends AnimatedViewHolder {

    AbstractLayerViewHolder(View itemView) {
        super(itemView);
        // Binding happens before subclass constructors run their own code, so their bound fields
        // can be used right away.
        ButterKnife.bind(this, itemView);
    }

    abstract void displayLayerItem(LayerSubItem selectedSubLayer);
}
