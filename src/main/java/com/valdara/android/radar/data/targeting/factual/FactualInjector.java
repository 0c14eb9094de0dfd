/*
 * Declares the request-scoped component that builds the Factual config Observable from
 * FactualModule and the app component's FactualAdService, and injects it into a FactualLoader.
 */
package com.valdara.android.radar.data.targeting.factual;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
    dependencies = AppComponentsInjector.class,
    modules = FactualModule.class
)
public interface FactualInjector extends ComponentsInjector {
  void inject(FactualLoader factualLoader);
}
