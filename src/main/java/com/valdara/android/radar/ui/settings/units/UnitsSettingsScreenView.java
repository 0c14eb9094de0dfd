/*
 * Screen contract through which the presenter marks the currently stored units as checked.
 */
package com.valdara.android.radar.ui.settings.units;

import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.ui.FragmentPresentedView;

interface UnitsSettingsScreenView extends FragmentPresentedView {

    void setCurrentSelectedUnits(Units currentUnits);

}
