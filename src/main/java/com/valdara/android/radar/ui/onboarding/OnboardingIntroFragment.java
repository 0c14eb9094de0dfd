/*
 * Intro onboarding screen that supplies only its layout and injected OnboardingIntroPresenter to
 * BaseOnboardingFragment. It adds no views or selection of its own.
 */
package com.valdara.android.radar.ui.onboarding;

import com.twc.radar.R;

import javax.inject.Inject;

public class OnboardingIntroFragment extends BaseOnboardingFragment {

  @Inject
  OnboardingIntroPresenter presenter;

  @Override
  protected OnboardingFragmentPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_onboarding_intro;
  }
}
