/*
 * A heading row in the layer list that only holds a string resource id; it always reports itself
 * as not enabled and uses item type 1.
 */
package com.valdara.android.radar.ui.layers.sublayers;

public class LayerHeadingItem implements LayerItem {

    private int headingResId;

    LayerHeadingItem(int headingResId) {
        this.headingResId = headingResId;
    }

    @Override
    public int getHeadingResId() {
        return headingResId;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
