/*
 * Produces LayerSettingsPresenter instances for the layer screen component by forwarding to the
 * module's provideLayerSettingsPresenter. Both get() and the static provider run the same null
 * check on the result.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayerGroupSelectorScreenModule_ProvideLayerSettingsPresenterFactory implements Factory<LayerSettingsPresenter> {
  private final LayerGroupSelectorScreenModule module;

  public LayerGroupSelectorScreenModule_ProvideLayerSettingsPresenterFactory(LayerGroupSelectorScreenModule module) {
    this.module = module;
  }

  @Override
  public LayerSettingsPresenter get() {
    // Nothing is cached here, so repeated calls each reach the module and receive a fresh
    // presenter.
    return provideLayerSettingsPresenter(module);
  }

  public static LayerGroupSelectorScreenModule_ProvideLayerSettingsPresenterFactory create(LayerGroupSelectorScreenModule module) {
    return new LayerGroupSelectorScreenModule_ProvideLayerSettingsPresenterFactory(module);
  }

  public static LayerSettingsPresenter provideLayerSettingsPresenter(LayerGroupSelectorScreenModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLayerSettingsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
