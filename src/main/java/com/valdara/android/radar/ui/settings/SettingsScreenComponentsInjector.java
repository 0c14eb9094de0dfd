/*
 * Declares the settings-screen injection component, scoped by SettingsScreenScope. Its bindings
 * come from SettingsScreenModule plus what AppComponentsInjector exposes. It lists each settings
 * activity, fragment and presenter that receives field injection from this component: the main
 * list, units, map style, animation, about and licence screens. A new screen class needs its own
 * inject method here before it can be injected through this component. SettingsScreenActivity
 * builds one in createComponentsInjector.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.settings.about.AboutScreenActivity;
import com.valdara.android.radar.ui.settings.about.AboutScreenPresenter;
import com.valdara.android.radar.ui.settings.about.LicenseDisplayActivity;
import com.valdara.android.radar.ui.settings.about.LicensesActivity;
import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenFragment;
import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenPresenter;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenActivity;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenPresenter;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenFragment;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenPresenter;

import dagger.Component;

@SettingsScreenScope
@Component(modules = SettingsScreenModule.class, dependencies = {AppComponentsInjector.class})
public interface SettingsScreenComponentsInjector extends ComponentsInjector {
    // Presenters get fields through the same component as the screens that use them.
    void inject(SettingsPresenter annotationRequestPresenter);
    void inject(SettingsScreenActivity settingsActivity);

    void inject(UnitsSettingsScreenFragment unitsSettingsScreenFragment);
    void inject(UnitsSettingsScreenPresenter unitsSettingsScreenPresenter);

    void inject(MapStyleSettingsScreenActivity mapStyleSettingsScreenActivity);
    void inject(MapStyleSettingsScreenPresenter mapStyleSettingsScreenPresenter);

    void inject(AnimationSettingsScreenFragment animationSettingsScreenFragment);
    void inject(AnimationSettingsScreenPresenter animationSettingsScreenPresenter);

    void inject(AboutScreenActivity aboutScreenActivity);
    void inject(AboutScreenPresenter presenter);

    void inject(LicensesActivity licensesActivity);
    void inject(LicenseDisplayActivity licenseDisplayActivity);

}
