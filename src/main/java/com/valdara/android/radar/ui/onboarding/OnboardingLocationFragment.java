/*
 * Asks whether to use the current location, as a yes/no radio pair. When the base fragment calls
 * passSelectionToPresenter, it passes the answer to OnboardingLocationPresenter. The presenter is
 * field-injected through the onboarding component, and the screen's layout is
 * fragment_onboarding_location.
 */
package com.valdara.android.radar.ui.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.twc.radar.R;

import javax.inject.Inject;

public class OnboardingLocationFragment extends BaseOnboardingFragment
    implements OnboardingLocationView {

  @BindView(R.id.yes)
  RadioButton useCurrentLocationRadioButton;

  @Inject
  OnboardingLocationPresenter presenter;

  @Override
  protected OnboardingLocationPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Right-to-left direction on both buttons places each radio circle to the right of its text.
    ViewCompat.setLayoutDirection(view.findViewById(R.id.yes), ViewCompat.LAYOUT_DIRECTION_RTL);
    ViewCompat.setLayoutDirection(view.findViewById(R.id.no), ViewCompat.LAYOUT_DIRECTION_RTL);
  }

  @Override
  protected void passSelectionToPresenter() {
    super.passSelectionToPresenter();
    // Reads only the yes button, so any state other than yes checked, including no selection, is
    // sent as false.
    getPresenter().setUseCurrentLocation(useCurrentLocationRadioButton.isChecked());
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_onboarding_location;
  }
}
