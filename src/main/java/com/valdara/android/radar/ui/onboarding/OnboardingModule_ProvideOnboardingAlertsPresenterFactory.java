/*
 * Dagger factory for the alerts onboarding presenter. Each get calls the module's provider method
 * through the static proxy, which lets callers reach the provider without a factory instance.
 * Because the module builds a new presenter on every call, repeated get calls return distinct
 * presenters.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingAlertsPresenterFactory implements Factory<OnboardingAlertsPresenter> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideOnboardingAlertsPresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingAlertsPresenter get() {
    return provideOnboardingAlertsPresenter(module);
  }

  public static OnboardingModule_ProvideOnboardingAlertsPresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideOnboardingAlertsPresenterFactory(module);
  }

  /**
   * Proxies {@link OnboardingModule#provideOnboardingAlertsPresenter()}.
   */
  public static OnboardingAlertsPresenter provideOnboardingAlertsPresenter(OnboardingModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null,
    // keeping the non-@Nullable contract.
    return Preconditions.checkNotNull(instance.provideOnboardingAlertsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
