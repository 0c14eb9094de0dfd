package com.valdara.android.radar.ui.onboarding;

/**
 * Static helper that creates the module. Its private constructor blocks instantiation of the
 * helper itself.
 */
public final class OnboardingModule_Proxy {
  private OnboardingModule_Proxy() {
  }

  /**
   * Creates a new instance of {@code OnboardingModule}.
   */
  public static OnboardingModule newInstance() {
    return new OnboardingModule();
  }
}
