/*
 * Adapts the module's provide method to a provider. get() calls the module each time, so it yields
 * a new presenter per call and leaves caching to the component's DoubleCheck wrapper.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HurricaneInfoModule_ProvideHurricaneInfoPresenterFactory implements Factory<HurricaneInfoPresenter> {
  private final HurricaneInfoModule module;

  public HurricaneInfoModule_ProvideHurricaneInfoPresenterFactory(HurricaneInfoModule module) {
    this.module = module;
  }

  @Override
  public HurricaneInfoPresenter get() {
    return provideHurricaneInfoPresenter(module);
  }

  public static HurricaneInfoModule_ProvideHurricaneInfoPresenterFactory create(
      HurricaneInfoModule module) {
    return new HurricaneInfoModule_ProvideHurricaneInfoPresenterFactory(module);
  }

  public static HurricaneInfoPresenter provideHurricaneInfoPresenter(HurricaneInfoModule instance) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideHurricaneInfoPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
