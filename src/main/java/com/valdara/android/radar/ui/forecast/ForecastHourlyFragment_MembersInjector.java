/*
 * Fills ForecastHourlyFragment's presenter field from a Provider during Dagger injection. Each
 * injectMembers call fetches a value from the provider, so whether instances are shared follows
 * the binding's scope.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForecastHourlyFragment_MembersInjector implements MembersInjector<ForecastHourlyFragment> {
  private final Provider<ForecastHourlyPresenter> presenterProvider;

  public ForecastHourlyFragment_MembersInjector(
      Provider<ForecastHourlyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForecastHourlyFragment> create(
      Provider<ForecastHourlyPresenter> presenterProvider) {
    return new ForecastHourlyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForecastHourlyFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Takes Object and casts it, so a value of the wrong type fails here with ClassCastException.
   */
  public static void injectPresenter(ForecastHourlyFragment instance, Object presenter) {
    instance.presenter = (ForecastHourlyPresenter) presenter;
  }
}
