/*
 * Dagger factory for the intro onboarding presenter. create and the constructor just store the
 * module. Each get calls the module method through the static proxy and returns the new presenter
 * it builds.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingIntroPresenterFactory implements Factory<OnboardingIntroPresenter> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideOnboardingIntroPresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingIntroPresenter get() {
    return provideOnboardingIntroPresenter(module);
  }

  public static OnboardingModule_ProvideOnboardingIntroPresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideOnboardingIntroPresenterFactory(module);
  }

  /**
   * Proxies {@link OnboardingModule#provideOnboardingIntroPresenter()}.
   */
  public static OnboardingIntroPresenter provideOnboardingIntroPresenter(OnboardingModule instance) {
    // Fails fast with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(instance.provideOnboardingIntroPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
