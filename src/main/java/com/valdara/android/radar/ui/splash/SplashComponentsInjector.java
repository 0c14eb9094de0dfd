/*
 * Declares the splash screen's component: SplashScreenModule supplies its bindings,
 * AppComponentsInjector supplies app-level values, and the component is scoped to
 * SplashScreenScope. It can inject a splash activity or a splash presenter.
 */
package com.valdara.android.radar.ui.splash;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@Component(
    modules = {
        SplashScreenModule.class
    },
    dependencies = {
            AppComponentsInjector.class
    }
)
@SplashScreenScope
public interface SplashComponentsInjector extends ComponentsInjector {

    void inject(SplashScreenActivity splashScreenActivity);

    void inject(SplashScreenPresenter splashScreenPresenter);

}
