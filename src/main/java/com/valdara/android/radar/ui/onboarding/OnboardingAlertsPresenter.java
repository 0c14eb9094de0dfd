/*
 * Holds the user's alerts choice during onboarding. The fragment calls setSendAlerts, and
 * getOnboardingData returns that value, with getInitiator naming ALERTS as the screen it came
 * from.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.logging.LogUtils;

public class OnboardingAlertsPresenter
    extends BaseOnboardingPresenter<OnboardingAlertsView, OnboardingComponentsInjector>
    implements OnboardingFragmentPresenter<OnboardingAlertsView, OnboardingComponentsInjector> {

  private boolean sendAlerts;

  @Override
  protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  public void setSendAlerts(boolean sendAlerts) {
    LogUtils.d(tag, "setSendAlerts :: sendAlerts = " + sendAlerts);
    this.sendAlerts = sendAlerts;
  }

  @Override
  protected OnboardingScreens getInitiator() {
    return OnboardingScreens.ALERTS;
  }

  @Override
  protected Object getOnboardingData() {
    // The value is boxed to a Boolean here and stays false until setSendAlerts runs.
    return sendAlerts;
  }
}
