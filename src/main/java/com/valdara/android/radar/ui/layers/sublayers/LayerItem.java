/*
 * Contract for rows in the layer list: view type, selectability and heading string resource.
 */
package com.valdara.android.radar.ui.layers.sublayers;

public interface LayerItem {

    int getItemType();
    boolean isEnabled();
    int getHeadingResId();
}
