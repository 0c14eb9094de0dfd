/*
 * Presenter for the intro screen that adds nothing to BaseOnboardingPresenter beyond its injection
 * hook and naming INTRO as the initiating screen.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.ui.FragmentPresentedView;

public class OnboardingIntroPresenter
    extends BaseOnboardingPresenter<FragmentPresentedView, OnboardingComponentsInjector> {

  @Override
  protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Override
  protected OnboardingScreens getInitiator() {
    return OnboardingScreens.INTRO;
  }
}
