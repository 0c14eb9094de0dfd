/*
 * Dagger factory that hands out forecast onboarding presenters. It holds only the module. get
 * routes through the static provideOnboardingForecastPresenter, so every call runs the module
 * method again and yields a new presenter.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingForecastPresenterFactory implements Factory<OnboardingForecastPresenter> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideOnboardingForecastPresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingForecastPresenter get() {
    return provideOnboardingForecastPresenter(module);
  }

  public static OnboardingModule_ProvideOnboardingForecastPresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideOnboardingForecastPresenterFactory(module);
  }

  /**
   * Proxies {@link OnboardingModule#provideOnboardingForecastPresenter()}.
   */
  public static OnboardingForecastPresenter provideOnboardingForecastPresenter(OnboardingModule instance) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of passing on to the caller.
    return Preconditions.checkNotNull(instance.provideOnboardingForecastPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
