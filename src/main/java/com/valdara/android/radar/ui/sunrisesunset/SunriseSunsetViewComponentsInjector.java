/*
 * Dagger component in the sunrise/sunset view scope that takes its dependencies from the app-level
 * injector and uses the view module to fill the presenter and the fragment.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@SunriseSunsetViewScope
@Component(
        dependencies = AppComponentsInjector.class,
        modules = SunriseSunsetViewModule.class
)
public interface SunriseSunsetViewComponentsInjector extends ComponentsInjector {

    void inject(SunriseSunsetPresenter presenter);

    void inject(SunriseSunsetFragment fragment);
}
