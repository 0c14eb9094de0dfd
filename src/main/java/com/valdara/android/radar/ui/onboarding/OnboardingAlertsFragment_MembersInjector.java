/*
 * Dagger members injector for OnboardingAlertsFragment that sets its presenter field from a stored
 * provider. injectMembers calls get() once per call and hands the result to the static
 * injectPresenter. That setter can also be used alone to assign the field directly.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingAlertsFragment_MembersInjector
    implements MembersInjector<OnboardingAlertsFragment> {
  private final Provider<OnboardingAlertsPresenter> presenterProvider;

  public OnboardingAlertsFragment_MembersInjector(
      Provider<OnboardingAlertsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingAlertsFragment> create(
      Provider<OnboardingAlertsPresenter> presenterProvider) {
    return new OnboardingAlertsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingAlertsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      OnboardingAlertsFragment instance, OnboardingAlertsPresenter presenter) {
    instance.presenter = presenter;
  }
}
