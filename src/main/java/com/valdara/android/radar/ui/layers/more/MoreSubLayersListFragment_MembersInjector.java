/*
 * Sets a fragment's presenter field from a provider. The component calls the static
 * injectPresenter directly with its cached presenter, so every fragment it injects receives the
 * same presenter instance.
 */
package com.valdara.android.radar.ui.layers.more;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreSubLayersListFragment_MembersInjector implements MembersInjector<MoreSubLayersListFragment> {
  private final Provider<MoreLayerPresenter> presenterProvider;

  public MoreSubLayersListFragment_MembersInjector(
      Provider<MoreLayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MoreSubLayersListFragment> create(
      Provider<MoreLayerPresenter> presenterProvider) {
    return new MoreSubLayersListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MoreSubLayersListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the presenter field must not be made private.
   */
  public static void injectPresenter(MoreSubLayersListFragment instance,
      MoreLayerPresenter presenter) {
    instance.presenter = presenter;
  }
}
