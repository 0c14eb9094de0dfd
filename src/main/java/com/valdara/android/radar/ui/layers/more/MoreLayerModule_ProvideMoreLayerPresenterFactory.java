/*
 * Adapts MoreLayerModule.provideMoreLayerPresenter to the Factory interface so the component can
 * wrap it in a caching provider. Each get() asks the module for a new presenter, and the static
 * helper turns a null result into a NullPointerException with a clear message.
 */
package com.valdara.android.radar.ui.layers.more;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreLayerModule_ProvideMoreLayerPresenterFactory implements Factory<MoreLayerPresenter> {
  private final MoreLayerModule module;

  public MoreLayerModule_ProvideMoreLayerPresenterFactory(MoreLayerModule module) {
    this.module = module;
  }

  @Override
  public MoreLayerPresenter get() {
    return provideMoreLayerPresenter(module);
  }

  public static MoreLayerModule_ProvideMoreLayerPresenterFactory create(MoreLayerModule module) {
    return new MoreLayerModule_ProvideMoreLayerPresenterFactory(module);
  }

  public static MoreLayerPresenter provideMoreLayerPresenter(MoreLayerModule instance) {
    return Preconditions.checkNotNull(instance.provideMoreLayerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
