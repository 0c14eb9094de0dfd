/*
 * Presenter shared by the About and license screens. Its only behavior is asking the settings
 * component to inject its inherited fields.
 */
package com.valdara.android.radar.ui.settings.about;

import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;

public class AboutScreenPresenter extends BaseActivityPresenter<AboutScreenView, SettingsScreenComponentsInjector>
        implements ActivityPresenter<AboutScreenView, SettingsScreenComponentsInjector> {

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }
}
