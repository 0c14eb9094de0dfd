/*
 * Dagger factory that supplies radar onboarding presenters. The constructor and create store only
 * the module. get runs the module method through the static proxy, so each call returns a new
 * presenter.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingRadarPresenterFactory implements Factory<OnboardingRadarPresenter> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideOnboardingRadarPresenterFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingRadarPresenter get() {
    return provideOnboardingRadarPresenter(module);
  }

  public static OnboardingModule_ProvideOnboardingRadarPresenterFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideOnboardingRadarPresenterFactory(module);
  }

  /**
   * Proxies {@link OnboardingModule#provideOnboardingRadarPresenter()}.
   */
  public static OnboardingRadarPresenter provideOnboardingRadarPresenter(OnboardingModule instance) {
    // checkNotNull throws NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(instance.provideOnboardingRadarPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
