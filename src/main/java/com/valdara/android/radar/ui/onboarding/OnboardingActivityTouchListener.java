/*
 * Stateless touch listener, shared as one instance, that hands every touch event to a static
 * OnboardingActivity method and returns its result as the consumed flag.
 */
package com.valdara.android.radar.ui.onboarding;

import android.view.MotionEvent;
import android.view.View;

public final class OnboardingActivityTouchListener implements View.OnTouchListener {
  public static final OnboardingActivityTouchListener INSTANCE = new OnboardingActivityTouchListener();

  private OnboardingActivityTouchListener() {
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return OnboardingActivity._lambda$new$3(view, event);
  }
}
