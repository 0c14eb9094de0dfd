/*
 * Wires the fragment's next button and skip label to its click handlers through debouncing
 * listeners, and keeps the views so unbind can detach them. Binding happens in the constructor,
 * and unbind may run only once.
 */
package com.valdara.android.radar.ui.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class BaseOnboardingFragment_ViewBinding implements Unbinder {
  private BaseOnboardingFragment target;

  private View nextButtonView;

  private View skipLabelView;

  public BaseOnboardingFragment_ViewBinding(final BaseOnboardingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view; the description names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.onboarding_next_btn, "method 'onNextButtonClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_skip_label, "method 'onSkipButtonClicked'");
    skipLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from calling back into the fragment after unbinding.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipLabelView.setOnClickListener(null);
    skipLabelView = null;
  }
}
