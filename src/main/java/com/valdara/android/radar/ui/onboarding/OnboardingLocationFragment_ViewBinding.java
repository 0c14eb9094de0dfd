/*
 * Binds the location onboarding screen's RadioButton with id yes into the fragment's
 * useCurrentLocationRadioButton field after the base binding has run, and clears that field on
 * unbind.
 */
package com.valdara.android.radar.ui.onboarding;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import com.twc.radar.R;

public class OnboardingLocationFragment_ViewBinding extends BaseOnboardingFragment_ViewBinding {
  private OnboardingLocationFragment target;

  public OnboardingLocationFragment_ViewBinding(OnboardingLocationFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is not a
    // RadioButton.
    target.useCurrentLocationRadioButton = Utils.findRequiredViewAsType(source, R.id.yes, "field 'useCurrentLocationRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    OnboardingLocationFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.useCurrentLocationRadioButton = null;

    super.unbind();
  }
}
