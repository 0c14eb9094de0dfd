/*
 * Dagger component for the ads screen that draws on the app component's bindings plus AdsModule,
 * shares HomeScreenScope bindings within one component instance, and injects AdsFragment and
 * AdsPresenter.
 */
package com.valdara.android.radar.ui.ads;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.home.HomeScreenScope;

import dagger.Component;

@HomeScreenScope
@Component(
        dependencies = AppComponentsInjector.class,
        modules = {AdsModule.class}
)
public interface AdsComponentsInjector extends ComponentsInjector {
    void inject(AdsFragment adsFragment);

    void inject(AdsPresenter adsPresenter);
}
