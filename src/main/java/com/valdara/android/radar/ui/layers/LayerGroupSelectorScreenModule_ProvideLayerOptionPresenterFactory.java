/*
 * Supplies LayerOptionPresenter instances by delegating to
 * LayerGroupSelectorScreenModule.provideLayerOptionPresenter, and rejects a null return. get() and
 * the static provide method share that single path.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.ui.layers.layersettings.LayerOptionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayerGroupSelectorScreenModule_ProvideLayerOptionPresenterFactory implements Factory<LayerOptionPresenter> {
  private final LayerGroupSelectorScreenModule module;

  public LayerGroupSelectorScreenModule_ProvideLayerOptionPresenterFactory(LayerGroupSelectorScreenModule module) {
    this.module = module;
  }

  @Override
  public LayerOptionPresenter get() {
    // The factory keeps no instance of its own, so every call reaches the module method, which
    // builds a new presenter.
    return provideLayerOptionPresenter(module);
  }

  public static LayerGroupSelectorScreenModule_ProvideLayerOptionPresenterFactory create(LayerGroupSelectorScreenModule module) {
    return new LayerGroupSelectorScreenModule_ProvideLayerOptionPresenterFactory(module);
  }

  public static LayerOptionPresenter provideLayerOptionPresenter(LayerGroupSelectorScreenModule instance) {
    // checkNotNull throws NullPointerException carrying this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideLayerOptionPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
