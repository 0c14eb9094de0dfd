package com.valdara.android.radar.data.fifteenminute;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

/**
 * Request-scoped component that injects dependencies into {@link FifteenMinuteLoader}.
 */
@Component(dependencies = AppComponentsInjector.class,
    modules = FifteenMinuteModule.class)
@RequestScope
public interface FifteenMinuteInjector extends ComponentsInjector {

  /**
   * Allows to inject {@link FifteenMinuteLoader} instance.
   * @param loader loader instance to inject dependencies.
   */
  void inject(FifteenMinuteLoader loader);
}
