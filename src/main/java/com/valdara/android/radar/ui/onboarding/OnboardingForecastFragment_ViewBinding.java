/*
 * Wires the got-it button to OnboardingForecastFragment.onGotItButtonClicked through a debouncing
 * click listener, and removes the listener on unbind. It implements Unbinder directly with no base
 * binding to chain to, matching the fragment's direct BasePresentedFragment parent.
 */
package com.valdara.android.radar.ui.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class OnboardingForecastFragment_ViewBinding implements Unbinder {
  private OnboardingForecastFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view2131296875;

  public OnboardingForecastFragment_ViewBinding(final OnboardingForecastFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.onboarding_got_it_btn, "method 'onGotItButtonClicked'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGotItButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296875.setOnClickListener(null);
    view2131296875 = null;
  }
}
