/*
 * Dagger factory that yields location onboarding presenters from the module. get delegates to the
 * static proxy, which calls provideOnboardingLocationPresenter on the stored module. Each call
 * therefore gets the fresh presenter the module builds.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingLocationPresenterFactory implements Factory<OnboardingLocationPresenter> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideOnboardingLocationPresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingLocationPresenter get() {
    return provideOnboardingLocationPresenter(module);
  }

  public static OnboardingModule_ProvideOnboardingLocationPresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideOnboardingLocationPresenterFactory(module);
  }

  /**
   * Proxies {@link OnboardingModule#provideOnboardingLocationPresenter()}.
   */
  public static OnboardingLocationPresenter provideOnboardingLocationPresenter(OnboardingModule instance) {
    // checkNotNull turns a null result into a NullPointerException with this message, since the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideOnboardingLocationPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
