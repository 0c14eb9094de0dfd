package com.valdara.android.radar.ui.featureinfo;

import com.valdara.android.radar.ui.FragmentPresentedView;

/**
 * Base interface defining specific API provided by a fragment to display location name.
 */
public interface CenteredLocationTitle extends FragmentPresentedView {

    /**
     * Can receive null when the geocode has no usable display name.
     */
    void showCenteredLocationTitle(String locationName);

}
