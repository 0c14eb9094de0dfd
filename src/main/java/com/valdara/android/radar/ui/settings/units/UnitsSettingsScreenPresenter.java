/*
 * Connects the units screen to the stored UnitsSettings: each start pushes the stored units to the
 * view, and changeUnits writes a tapped units value back.
 */
package com.valdara.android.radar.ui.settings.units;

import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;

import javax.inject.Inject;

public class UnitsSettingsScreenPresenter
        extends BaseFragmentPresenter<UnitsSettingsScreenView, SettingsScreenComponentsInjector>
        implements FragmentPresenter<UnitsSettingsScreenView, SettingsScreenComponentsInjector> {

    @Inject
    UnitsSettings unitsSettings;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the view gets the stored value again after
        // returning to the screen.
        getView().setCurrentSelectedUnits(unitsSettings.getUnits());
    }

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    public void changeUnits(Units units) {
        // Compares ids so that tapping the unit already stored causes no write.
        if (unitsSettings.getUnits().getId() != units.getId()) {
            unitsSettings.setUnits(units);
        }
    }

}
