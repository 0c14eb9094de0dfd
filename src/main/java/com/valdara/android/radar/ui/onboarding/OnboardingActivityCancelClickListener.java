/*
 * Dialog button listener that forwards each click, with its dialog and button index, to a static
 * OnboardingActivity method.
 */
package com.valdara.android.radar.ui.onboarding;

import android.content.DialogInterface;

public final class OnboardingActivityCancelClickListener implements DialogInterface.OnClickListener {
  private final OnboardingActivity activity;

  public OnboardingActivityCancelClickListener(OnboardingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The target is static, so the activity captured at construction is passed as its first
    // argument.
    OnboardingActivity._lambda$null$1(this.activity, dialog, which);
  }
}
