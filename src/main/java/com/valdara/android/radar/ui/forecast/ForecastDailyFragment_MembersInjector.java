/*
 * Sets the presenter field of a ForecastDailyFragment from a provider, taking one instance for
 * each injectMembers call.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForecastDailyFragment_MembersInjector implements MembersInjector<ForecastDailyFragment> {

  private final Provider<ForecastDailyPresenter> presenterProvider;

  public ForecastDailyFragment_MembersInjector(Provider<ForecastDailyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForecastDailyFragment> create(
      Provider<ForecastDailyPresenter> presenterProvider) {
    return new ForecastDailyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForecastDailyFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ForecastDailyFragment instance, Object presenter) {
    // The cast means any object other than a ForecastDailyPresenter fails here with
    // ClassCastException.
    instance.presenter = (ForecastDailyPresenter) presenter;
  }
}
