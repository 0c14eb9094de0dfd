/*
 * Declares the hurricane info component: presenters come from HurricaneInfoModule, app-wide
 * objects from AppComponentsInjector, and its two inject methods fill fragment or presenter
 * fields.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@HurricaneInfoScope
@Component(
        modules = HurricaneInfoModule.class,
        dependencies = AppComponentsInjector.class
)
interface HurricaneInfoComponentsInjector extends ComponentsInjector {
    void inject(HurricaneInfoFragment fragment);
    void inject(HurricaneInfoPresenter presenter);
}
