/*
 * Sets a LayerGroupSelectorFragment's presenter field, either from a stored provider through
 * injectMembers or directly through the static injectPresenter, which the layer selector injector
 * calls.
 */
package com.valdara.android.radar.ui.layers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayerGroupSelectorFragment_MembersInjector implements MembersInjector<LayerGroupSelectorFragment> {
  private final Provider<LayerGroupSelectorPresenter> presenterProvider;

  public LayerGroupSelectorFragment_MembersInjector(
      Provider<LayerGroupSelectorPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LayerGroupSelectorFragment> create(
      Provider<LayerGroupSelectorPresenter> presenterProvider) {
    return new LayerGroupSelectorFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LayerGroupSelectorFragment instance) {
    // The provider is asked on every call; whether it returns a new presenter each time depends on
    // the provider passed in.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      LayerGroupSelectorFragment instance, LayerGroupSelectorPresenter presenter) {
    // Writes the field directly, so it needs package access to the fragment's presenter field.
    instance.presenter = presenter;
  }
}
