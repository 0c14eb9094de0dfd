/*
 * Assigns the presenter field of a QuickLayersSelectorFragment from a provider. The presenter is
 * the only member this injector sets.
 */
package com.valdara.android.radar.ui.layers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickLayersSelectorFragment_MembersInjector implements MembersInjector<QuickLayersSelectorFragment> {
  private final Provider<QuickLayersSelectorPresenter> presenterProvider;

  public QuickLayersSelectorFragment_MembersInjector(Provider<QuickLayersSelectorPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuickLayersSelectorFragment> create(Provider<QuickLayersSelectorPresenter> presenterProvider) {
    return new QuickLayersSelectorFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuickLayersSelectorFragment instance) {
    // The provider is asked on every call, so whether a fragment receives a shared presenter
    // depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This helper is static and writes the package-private field directly, so it also accepts a
   * presenter obtained without the provider.
   */
  public static void injectPresenter(QuickLayersSelectorFragment instance,
      QuickLayersSelectorPresenter presenter) {
    instance.presenter = presenter;
  }
}
