/*
 * Dependency graph for the forecast screen, built on AppComponentsInjector plus ForecastViewModule
 * and scoped with ForecastViewScope. Its inject methods fill the three forecast fragments and
 * their three presenters, so objects injected by the same component instance share its scoped bus
 * and presenters.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@ForecastViewScope
@Component(dependencies = AppComponentsInjector.class, modules = ForecastViewModule.class)
public interface ForecastViewComponentsInjector extends ComponentsInjector {
    
    void inject(ForecastFragment fragment);
    void inject(ForecastDailyFragment fragment);
    void inject(ForecastHourlyFragment fragment);

    void inject(ForecastPresenter presenter);
    void inject(ForecastDailyPresenter presenter);
    void inject(ForecastHourlyPresenter presenter);
}
