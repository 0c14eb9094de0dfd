/*
 * Ends onboarding from the forecast screen. A got-it click posts a FinishOnboardingEvent naming
 * FORECAST on the injected event bus, for whichever subscriber handles it.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresentedView;
import com.valdara.android.radar.ui.FragmentPresenter;

public class OnboardingForecastPresenter
    extends BaseFragmentPresenter<FragmentPresentedView, OnboardingComponentsInjector>
    implements FragmentPresenter<FragmentPresentedView, OnboardingComponentsInjector> {

  public void onGotItClicked() {
    LogUtils.d(tag, "onGotItClicked");
    // This screen carries no onboarding data, so the second argument is null.
    getEventBus().post(new FinishOnboardingEvent(OnboardingScreens.FORECAST, null));
  }

  @Override
  protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }
}
