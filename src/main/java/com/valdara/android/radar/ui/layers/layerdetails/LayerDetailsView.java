/*
 * Marker type with no methods of its own, linking presenter and fragment.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface LayerDetailsView extends FragmentPresentedView {
}
