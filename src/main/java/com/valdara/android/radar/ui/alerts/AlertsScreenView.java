/*
 * Lets the presenter set the location name on the screen. AlertsMode values are passed to the
 * presenter's setupLocation, which acts only on the two notification modes.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.ui.ActivityPresentedView;

public interface AlertsScreenView extends ActivityPresentedView {

    /**
     * Shows the name of the alert location.
     *
     */
    void showLocationName(String locatioName);

    enum AlertsMode {
        TURBO,
        SEVERE_NOTIFICATION,
        GLOBAL8_NOTIFICATION,
        FOLLOW_ME_RAIN,
        FOLLOW_ME_LIGHTNING
    }
}
