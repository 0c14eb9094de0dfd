/*
 * Dialog button listener that passes each click on to OnboardingActivity._lambda$null$0, together
 * with the activity it was built with.
 */
package com.valdara.android.radar.ui.onboarding;

import android.content.DialogInterface;

public final class OnboardingActivityDialogClickListener implements DialogInterface.OnClickListener {
  private final OnboardingActivity activity;

  public OnboardingActivityDialogClickListener(OnboardingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The button index is forwarded unchanged, so any per-button handling happens in the static
    // method.
    OnboardingActivity._lambda$null$0(this.activity, dialog, which);
  }
}
