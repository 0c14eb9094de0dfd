/*
 * Sets the fragment's presenter field from a Provider. injectMembers asks the provider for a value
 * on each call, so whether fragments share a presenter depends on that provider; the static
 * injectPresenter sets the field directly from a given value.
 */
package com.valdara.android.radar.ui.settings.units;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnitsSettingsScreenFragment_MembersInjector implements MembersInjector<UnitsSettingsScreenFragment> {
  private final Provider<UnitsSettingsScreenPresenter> presenterProvider;

  public UnitsSettingsScreenFragment_MembersInjector(
      Provider<UnitsSettingsScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UnitsSettingsScreenFragment> create(
      Provider<UnitsSettingsScreenPresenter> presenterProvider) {
    return new UnitsSettingsScreenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UnitsSettingsScreenFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UnitsSettingsScreenFragment instance,
      UnitsSettingsScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
