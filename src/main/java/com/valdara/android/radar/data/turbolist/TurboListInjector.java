/*
 * Request-scoped component that takes shared services from AppComponentsInjector and request
 * parameters from TurboListModule, and fills in a TurboListLoader.
 */
package com.valdara.android.radar.data.turbolist;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
    dependencies = {AppComponentsInjector.class},
    modules = TurboListModule.class
)
public interface TurboListInjector extends ComponentsInjector {

  void inject(TurboListLoader turboListLoader);
}
