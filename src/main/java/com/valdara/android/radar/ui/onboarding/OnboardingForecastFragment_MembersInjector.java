/*
 * Sets the forecast fragment's presenter field for Dagger. The stored provider is asked once per
 * injectMembers call, and the result goes to the static injectPresenter. That setter can also be
 * called alone to assign the field directly.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingForecastFragment_MembersInjector
    implements MembersInjector<OnboardingForecastFragment> {
  private final Provider<OnboardingForecastPresenter> presenterProvider;

  public OnboardingForecastFragment_MembersInjector(
      Provider<OnboardingForecastPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingForecastFragment> create(
      Provider<OnboardingForecastPresenter> presenterProvider) {
    return new OnboardingForecastFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingForecastFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      OnboardingForecastFragment instance, OnboardingForecastPresenter presenter) {
    instance.presenter = presenter;
  }
}
