/*
 * Produces a ForecastHourlyPresenter by delegating to provideForecastHourlyPresenter on the module
 * held since construction. get() and the static method share one path, so every call reaches the
 * module and builds a new presenter. A null from the module throws NullPointerException with the
 * fixed message rather than being passed on.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForecastViewModule_ProvideForecastHourlyPresenterFactory implements Factory<ForecastHourlyPresenter> {
  private final ForecastViewModule module;

  public ForecastViewModule_ProvideForecastHourlyPresenterFactory(ForecastViewModule module) {
    this.module = module;
  }

  @Override
  public ForecastHourlyPresenter get() {
    return provideForecastHourlyPresenter(module);
  }

  public static ForecastViewModule_ProvideForecastHourlyPresenterFactory create(ForecastViewModule module) {
    return new ForecastViewModule_ProvideForecastHourlyPresenterFactory(module);
  }

  public static ForecastHourlyPresenter provideForecastHourlyPresenter(ForecastViewModule module) {
    return Preconditions.checkNotNull(
        module.provideForecastHourlyPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
