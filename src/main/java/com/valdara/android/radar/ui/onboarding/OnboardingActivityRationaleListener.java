/*
 * Adapts OnShowPermissionRationaleListener to OnboardingActivity: each rationale message is
 * forwarded, with the bound activity, to the static _lambda$new$2 method.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;

public final class OnboardingActivityRationaleListener implements OnShowPermissionRationaleListener {
  private final OnboardingActivity activity;

  public OnboardingActivityRationaleListener(OnboardingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onShowPermissionRationale(String message) {
    OnboardingActivity._lambda$new$2(this.activity, message);
  }
}
