/*
 * Dagger members injector for OnboardingRadarFragment: it holds one Provider and, on each
 * injectMembers call, takes a presenter from it and writes it into the fragment's package-private
 * presenter field. This direct write requires the field to be non-private and this class to sit in
 * the same package.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingRadarFragment_MembersInjector implements MembersInjector<OnboardingRadarFragment> {
  private final Provider<OnboardingRadarPresenter> presenterProvider;

  public OnboardingRadarFragment_MembersInjector(
      Provider<OnboardingRadarPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingRadarFragment> create(
      Provider<OnboardingRadarPresenter> presenterProvider) {
    return new OnboardingRadarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingRadarFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OnboardingRadarFragment instance,
      OnboardingRadarPresenter presenter) {
    instance.presenter = presenter;
  }
}
