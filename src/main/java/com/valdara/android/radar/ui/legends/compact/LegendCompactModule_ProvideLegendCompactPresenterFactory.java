/*
 * Wraps LegendCompactModule as a Factory: get() calls the module's provide method and throws a
 * NullPointerException if that returns null. The component wraps this factory in DoubleCheck, so
 * the module is asked only once per component.
 */
package com.valdara.android.radar.ui.legends.compact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegendCompactModule_ProvideLegendCompactPresenterFactory
    implements Factory<LegendCompactPresenter> {
  private final LegendCompactModule module;

  public LegendCompactModule_ProvideLegendCompactPresenterFactory(LegendCompactModule module) {
    this.module = module;
  }

  @Override
  public LegendCompactPresenter get() {
    return provideLegendCompactPresenter(module);
  }

  public static LegendCompactModule_ProvideLegendCompactPresenterFactory create(
      LegendCompactModule module) {
    return new LegendCompactModule_ProvideLegendCompactPresenterFactory(module);
  }

  public static LegendCompactPresenter provideLegendCompactPresenter(LegendCompactModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLegendCompactPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
