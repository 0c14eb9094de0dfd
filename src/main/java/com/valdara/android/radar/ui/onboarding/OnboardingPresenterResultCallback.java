/*
 * Receives the result of a location settings check and passes it, cast to LocationSettingsResult,
 * with the bound presenter to a static OnboardingPresenter method.
 */
package com.valdara.android.radar.ui.onboarding;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

public final class OnboardingPresenterResultCallback implements ResultCallback {
  private final OnboardingPresenter presenter;

  public OnboardingPresenterResultCallback(OnboardingPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onResult(Result result) {
    // The cast throws ClassCastException if any other Result type arrives.
    OnboardingPresenter._lambda$new$0(this.presenter, (LocationSettingsResult) result);
  }
}
