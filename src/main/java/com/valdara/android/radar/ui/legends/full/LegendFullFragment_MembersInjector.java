/*
 * Sets the fragment's presenter field, either from a held provider through injectMembers or
 * directly through the static injectPresenter, which the component calls with its cached
 * presenter.
 */
package com.valdara.android.radar.ui.legends.full;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegendFullFragment_MembersInjector implements MembersInjector<LegendFullFragment> {
  private final Provider<LegendFullPresenter> presenterProvider;

  public LegendFullFragment_MembersInjector(Provider<LegendFullPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LegendFullFragment> create(Provider<LegendFullPresenter> presenterProvider) {
    return new LegendFullFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LegendFullFragment instance) {
    // Asks the provider on each call; whether that yields a new presenter depends on the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LegendFullFragment instance, LegendFullPresenter presenter) {
    instance.presenter = presenter;
  }
}
