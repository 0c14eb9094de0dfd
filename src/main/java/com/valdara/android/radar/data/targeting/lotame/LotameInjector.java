/*
 * Request-scoped Dagger component that takes shared services from the app component and the
 * per-request fetch from LotameModule. Its only method injects a LotameLoader.
 */
package com.valdara.android.radar.data.targeting.lotame;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
    dependencies = AppComponentsInjector.class,
    modules = {
        LotameModule.class
    })
public interface LotameInjector extends ComponentsInjector {
  void inject(LotameLoader lotameLoader);
}
