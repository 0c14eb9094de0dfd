/*
 * Sets ForecastFragment's presenter field from a Provider during Dagger injection. Each
 * injectMembers call fetches a value from the provider, so whether the presenter is shared depends
 * on the binding's scope.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForecastFragment_MembersInjector implements MembersInjector<ForecastFragment> {
  private final Provider<ForecastPresenter> presenterProvider;

  public ForecastFragment_MembersInjector(Provider<ForecastPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForecastFragment> create(
      Provider<ForecastPresenter> presenterProvider) {
    return new ForecastFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForecastFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The parameter is typed Object and cast, so a value of another type fails here with
   * ClassCastException.
   */
  public static void injectPresenter(ForecastFragment instance, Object presenter) {
    instance.presenter = (ForecastPresenter) presenter;
  }
}
