/*
 * Event marking the end of onboarding, carrying the screen it came from and a payload.
 */
package com.valdara.android.radar.ui.onboarding;

class FinishOnboardingEvent extends BaseOnboardingEvent {

  FinishOnboardingEvent(OnboardingScreens onboardingScreen, Object payload) {
    super(onboardingScreen, payload);
  }

  @Override
  public String toString() {
    return "FinishOnboardingEvent{} " + super.toString();
  }
}
