/*
 * Declares a request-scoped component that combines NHoursForecastModule with the app-wide
 * AppComponentsInjector and fills an NHoursForecastLoader with its forecast request.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
    modules = {NHoursForecastModule.class},
    dependencies = {AppComponentsInjector.class}
)
public interface NHoursForecastInjector extends ComponentsInjector {
    void inject(NHoursForecastLoader hourlyForecastLoader);
}
