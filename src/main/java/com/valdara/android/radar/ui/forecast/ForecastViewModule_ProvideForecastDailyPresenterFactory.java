/*
 * Produces a ForecastDailyPresenter by delegating to provideForecastDailyPresenter on the module
 * held since construction. get() and the static method take the same path, so each call reaches
 * the module, which builds a new presenter. A null from the module throws NullPointerException
 * with the fixed message instead of being returned.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForecastViewModule_ProvideForecastDailyPresenterFactory implements Factory<ForecastDailyPresenter> {
  private final ForecastViewModule module;

  public ForecastViewModule_ProvideForecastDailyPresenterFactory(ForecastViewModule module) {
    this.module = module;
  }

  @Override
  public ForecastDailyPresenter get() {
    return provideForecastDailyPresenter(module);
  }

  public static ForecastViewModule_ProvideForecastDailyPresenterFactory create(ForecastViewModule module) {
    return new ForecastViewModule_ProvideForecastDailyPresenterFactory(module);
  }

  public static ForecastDailyPresenter provideForecastDailyPresenter(ForecastViewModule module) {
    return Preconditions.checkNotNull(
        module.provideForecastDailyPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
