/*
 * View type for the more-layers fragment, adding nothing to FragmentPresentedView.
 */
package com.valdara.android.radar.ui.layers.more;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface MoreLayerView extends FragmentPresentedView {
}
