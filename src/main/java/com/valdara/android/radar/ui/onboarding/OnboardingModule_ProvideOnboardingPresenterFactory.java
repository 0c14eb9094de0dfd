/*
 * Dagger factory for the top-level onboarding presenter. It keeps the module and, on each get,
 * calls the module method through the static proxy. The result is a newly built presenter every
 * time.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingPresenterFactory implements Factory<OnboardingPresenter> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideOnboardingPresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingPresenter get() {
    return provideOnboardingPresenter(module);
  }

  public static OnboardingModule_ProvideOnboardingPresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideOnboardingPresenterFactory(module);
  }

  /**
   * Proxies {@link OnboardingModule#provideOnboardingPresenter()}.
   */
  public static OnboardingPresenter provideOnboardingPresenter(OnboardingModule instance) {
    // The provider method is not @Nullable, so a null result throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideOnboardingPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
