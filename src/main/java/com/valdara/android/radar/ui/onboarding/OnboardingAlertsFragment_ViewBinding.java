/*
 * Binds the alerts fragment's yes radio button on top of the base onboarding fragment's bindings.
 * On unbind it clears that field before letting the base binding clear its own.
 */
package com.valdara.android.radar.ui.onboarding;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import com.twc.radar.R;

public class OnboardingAlertsFragment_ViewBinding extends BaseOnboardingFragment_ViewBinding {
  private OnboardingAlertsFragment target;

  public OnboardingAlertsFragment_ViewBinding(OnboardingAlertsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.sendAlertsRadioButton = Utils.findRequiredViewAsType(source, R.id.yes, "field 'sendAlertsRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    OnboardingAlertsFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendAlertsRadioButton = null;

    super.unbind();
  }
}
