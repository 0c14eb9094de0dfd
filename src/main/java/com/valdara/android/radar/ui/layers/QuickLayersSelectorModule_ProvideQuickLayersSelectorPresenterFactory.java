/*
 * Supplies QuickLayersSelectorPresenter instances by delegating to
 * QuickLayersSelectorModule.provideQuickLayersSelectorPresenter and rejecting a null result. get()
 * and the static method share one path.
 */
package com.valdara.android.radar.ui.layers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuickLayersSelectorModule_ProvideQuickLayersSelectorPresenterFactory implements Factory<QuickLayersSelectorPresenter> {
  private final QuickLayersSelectorModule module;

  public QuickLayersSelectorModule_ProvideQuickLayersSelectorPresenterFactory(QuickLayersSelectorModule module) {
    this.module = module;
  }

  @Override
  public QuickLayersSelectorPresenter get() {
    // The factory caches nothing, so each call goes back to the module.
    return provideQuickLayersSelectorPresenter(module);
  }

  public static QuickLayersSelectorModule_ProvideQuickLayersSelectorPresenterFactory create(QuickLayersSelectorModule module) {
    return new QuickLayersSelectorModule_ProvideQuickLayersSelectorPresenterFactory(module);
  }

  public static QuickLayersSelectorPresenter provideQuickLayersSelectorPresenter(QuickLayersSelectorModule instance) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideQuickLayersSelectorPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
