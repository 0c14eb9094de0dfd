/*
 * Supplies LayerGroupSelectorPresenter instances by calling the module's
 * provideLayerSelectorPresenter and refusing a null result. The static method lets callers that
 * hold only the module skip creating a factory.
 */
package com.valdara.android.radar.ui.layers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayerGroupSelectorScreenModule_ProvideLayerSelectorPresenterFactory implements Factory<LayerGroupSelectorPresenter> {
  private final LayerGroupSelectorScreenModule module;

  public LayerGroupSelectorScreenModule_ProvideLayerSelectorPresenterFactory(LayerGroupSelectorScreenModule module) {
    this.module = module;
  }

  @Override
  public LayerGroupSelectorPresenter get() {
    // Each call gives a newly built presenter, because the module method creates one every time.
    return provideLayerSelectorPresenter(module);
  }

  public static LayerGroupSelectorScreenModule_ProvideLayerSelectorPresenterFactory create(LayerGroupSelectorScreenModule module) {
    return new LayerGroupSelectorScreenModule_ProvideLayerSelectorPresenterFactory(module);
  }

  public static LayerGroupSelectorPresenter provideLayerSelectorPresenter(LayerGroupSelectorScreenModule instance) {
    // A null return from the module ends in a NullPointerException with this message instead of
    // reaching the injection target.
    return Preconditions.checkNotNull(instance.provideLayerSelectorPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
