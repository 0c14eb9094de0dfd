/*
 * Dagger members injector that sets a map style fragment's presenter from a provider.
 * injectMembers takes one value from the provider for each injection and assigns it through the
 * static injectPresenter. injectPresenter can also be called directly with a presenter that is
 * already built.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingMapStyleFragment_MembersInjector implements MembersInjector<OnboardingMapStyleFragment> {
  private final Provider<OnboardingMapStylePresenter> presenterProvider;

  public OnboardingMapStyleFragment_MembersInjector(
      Provider<OnboardingMapStylePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingMapStyleFragment> create(
      Provider<OnboardingMapStylePresenter> presenterProvider) {
    return new OnboardingMapStyleFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingMapStyleFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OnboardingMapStyleFragment instance, OnboardingMapStylePresenter presenter) {
    // Direct assignment works because presenter is package-private and this class is in the
    // fragment's package.
    instance.presenter = presenter;
  }
}
