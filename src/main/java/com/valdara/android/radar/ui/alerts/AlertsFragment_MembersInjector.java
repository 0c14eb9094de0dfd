/*
 * Sets AlertsFragment's presenter field from a provider, asking it for a presenter on each
 * injectMembers call.
 */
package com.valdara.android.radar.ui.alerts;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsFragment_MembersInjector implements MembersInjector<AlertsFragment> {
  private final Provider<AlertsFragmentPresenter> presenterProvider;

  public AlertsFragment_MembersInjector(Provider<AlertsFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory matching the constructor.
   */
  public static MembersInjector<AlertsFragment> create(
      Provider<AlertsFragmentPresenter> presenterProvider) {
    return new AlertsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlertsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, which requires the fragment's presenter field to be accessible from
   * this package.
   */
  public static void injectPresenter(
      AlertsFragment instance, AlertsFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
