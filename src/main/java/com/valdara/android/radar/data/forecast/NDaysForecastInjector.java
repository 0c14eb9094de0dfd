/*
 * Declares the request-scoped Dagger component for one forecast request, built from
 * NDaysForecastModule plus the app-wide AppComponentsInjector, which injects an
 * NDaysForecastLoader.
 */
package com.valdara.android.radar.data.forecast;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(dependencies = AppComponentsInjector.class, modules = NDaysForecastModule.class)
public interface NDaysForecastInjector extends ComponentsInjector {

  void inject(NDaysForecastLoader loader);
}
