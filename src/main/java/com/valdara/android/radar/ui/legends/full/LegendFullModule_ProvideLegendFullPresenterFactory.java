/*
 * Wraps LegendFullModule's presenter method as a factory. get() calls the module each time,
 * producing a new presenter per call, and the component adds caching on top.
 */
package com.valdara.android.radar.ui.legends.full;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegendFullModule_ProvideLegendFullPresenterFactory implements Factory<LegendFullPresenter> {
  private final LegendFullModule module;

  public LegendFullModule_ProvideLegendFullPresenterFactory(LegendFullModule module) {
    this.module = module;
  }

  @Override
  public LegendFullPresenter get() {
    return provideLegendFullPresenter(module);
  }

  public static LegendFullModule_ProvideLegendFullPresenterFactory create(LegendFullModule module) {
    return new LegendFullModule_ProvideLegendFullPresenterFactory(module);
  }

  public static LegendFullPresenter provideLegendFullPresenter(LegendFullModule instance) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideLegendFullPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
