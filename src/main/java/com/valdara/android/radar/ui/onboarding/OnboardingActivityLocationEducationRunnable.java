/*
 * Runnable that, when run, calls OnboardingActivity._lambda$showLocationEducation$5 with the
 * activity, permissions and request code fixed at construction, so the call can be handed to
 * anything that executes a Runnable.
 */
package com.valdara.android.radar.ui.onboarding;

public final class OnboardingActivityLocationEducationRunnable implements Runnable {
  private final OnboardingActivity activity;

  private final String[] permissions;

  private final int requestCode;

  public OnboardingActivityLocationEducationRunnable(OnboardingActivity activity,
      String[] permissions, int requestCode) {
    this.activity = activity;
    this.permissions = permissions;
    this.requestCode = requestCode;
  }

  @Override
  public final void run() {
    OnboardingActivity._lambda$showLocationEducation$5(this.activity, this.permissions, this.requestCode);
  }
}
