/*
 * Dialog button listener for a LocationEducationDialog that keeps the permissions, the dialog and
 * a request code from construction. On click it forwards them, with the click details, to a static
 * OnboardingActivity method.
 */
package com.valdara.android.radar.ui.onboarding;

import android.content.DialogInterface;

import com.valdara.android.radar.ui.LocationEducationDialog;

public final class OnboardingActivityEducationClickListener implements DialogInterface.OnClickListener {
  private final OnboardingActivity activity;

  /**
   * This holds the same array the caller passed in, not a copy, so changes the caller makes later
   * are seen at click time.
   */
  private final String[] permissions;

  private final LocationEducationDialog dialog;

  private final int requestCode;

  public OnboardingActivityEducationClickListener(OnboardingActivity activity, String[] permissions,
      LocationEducationDialog dialog, int requestCode) {
    this.activity = activity;
    this.permissions = permissions;
    this.dialog = dialog;
    this.requestCode = requestCode;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    OnboardingActivity._lambda$null$4(this.activity, this.permissions, this.dialog, this.requestCode, dialogInterface, which);
  }
}
