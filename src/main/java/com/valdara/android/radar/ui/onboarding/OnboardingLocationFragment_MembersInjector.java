/*
 * Sets the location fragment's presenter field for Dagger. injectMembers calls the stored
 * provider's get() once and passes the presenter to the static injectPresenter. That setter writes
 * the field directly and can be used on its own.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingLocationFragment_MembersInjector
    implements MembersInjector<OnboardingLocationFragment> {
  private final Provider<OnboardingLocationPresenter> presenterProvider;

  public OnboardingLocationFragment_MembersInjector(
      Provider<OnboardingLocationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingLocationFragment> create(
      Provider<OnboardingLocationPresenter> presenterProvider) {
    return new OnboardingLocationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingLocationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      OnboardingLocationFragment instance, OnboardingLocationPresenter presenter) {
    instance.presenter = presenter;
  }
}
