/*
 * Dagger factory for map style onboarding presenters, backed by the stored module. Each get passes
 * through the static proxy to provideOnboardingMapStylePresenter. That method builds a new
 * presenter each time, so no presenter is shared between calls.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingMapStylePresenterFactory implements Factory<OnboardingMapStylePresenter> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideOnboardingMapStylePresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingMapStylePresenter get() {
    return provideOnboardingMapStylePresenter(module);
  }

  public static OnboardingModule_ProvideOnboardingMapStylePresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideOnboardingMapStylePresenterFactory(module);
  }

  /**
   * Proxies {@link OnboardingModule#provideOnboardingMapStylePresenter()}.
   */
  public static OnboardingMapStylePresenter provideOnboardingMapStylePresenter(OnboardingModule instance) {
    // A null from the module is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideOnboardingMapStylePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
