/*
 * Assigns the intro fragment's presenter from a held provider. Every injectMembers call takes a
 * value from the provider and passes it to the static injectPresenter, which writes the
 * package-visible field and can also be called directly.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingIntroFragment_MembersInjector
    implements MembersInjector<OnboardingIntroFragment> {
  private final Provider<OnboardingIntroPresenter> presenterProvider;

  public OnboardingIntroFragment_MembersInjector(
      Provider<OnboardingIntroPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingIntroFragment> create(
      Provider<OnboardingIntroPresenter> presenterProvider) {
    return new OnboardingIntroFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingIntroFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      OnboardingIntroFragment instance, OnboardingIntroPresenter presenter) {
    instance.presenter = presenter;
  }
}
