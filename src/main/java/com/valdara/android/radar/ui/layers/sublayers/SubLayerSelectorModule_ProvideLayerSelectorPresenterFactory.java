/*
 * Provides the presenter by delegating to the module's provider method. get and the static helper
 * both go through a null check, so a null returned from the module fails at once with a
 * NullPointerException instead of being injected.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubLayerSelectorModule_ProvideLayerSelectorPresenterFactory
    implements Factory<SubLayerSelectorPresenter> {
  private final SubLayerSelectorModule module;

  public SubLayerSelectorModule_ProvideLayerSelectorPresenterFactory(
      SubLayerSelectorModule module) {
    this.module = module;
  }

  @Override
  public SubLayerSelectorPresenter get() {
    // Each call asks the module again; any reuse of one instance comes from the scope, not from
    // this factory.
    return provideLayerSelectorPresenter(module);
  }

  public static SubLayerSelectorModule_ProvideLayerSelectorPresenterFactory create(SubLayerSelectorModule module) {
    return new SubLayerSelectorModule_ProvideLayerSelectorPresenterFactory(module);
  }

  /** Proxies {@link SubLayerSelectorModule#provideLayerSelectorPresenter()} and rejects a null result. */
  public static SubLayerSelectorPresenter provideLayerSelectorPresenter(
      SubLayerSelectorModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLayerSelectorPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
