/*
 * Produces a ForecastPresenter by delegating to provideForecastPresenter on the module held since
 * construction. get() and the static method share one path, so each call reaches the module and
 * builds a new presenter. A null from the module throws NullPointerException with the fixed
 * message.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForecastViewModule_ProvideForecastPresenterFactory implements Factory<ForecastPresenter> {
  private final ForecastViewModule module;

  public ForecastViewModule_ProvideForecastPresenterFactory(ForecastViewModule module) {
    this.module = module;
  }

  @Override
  public ForecastPresenter get() {
    return provideForecastPresenter(module);
  }

  public static ForecastViewModule_ProvideForecastPresenterFactory create(ForecastViewModule module) {
    return new ForecastViewModule_ProvideForecastPresenterFactory(module);
  }

  public static ForecastPresenter provideForecastPresenter(ForecastViewModule module) {
    return Preconditions.checkNotNull(
        module.provideForecastPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
