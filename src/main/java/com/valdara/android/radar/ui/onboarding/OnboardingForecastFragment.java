/*
 * Shows the forecast onboarding screen, with a single got-it button whose click goes to
 * OnboardingForecastPresenter. Unlike the alerts, intro and location fragments, it extends
 * BasePresentedFragment directly. It builds its own OnboardingComponentsInjector from a new
 * OnboardingModule and the app-level injector looked up in ComponentsInjectors.
 */
package com.valdara.android.radar.ui.onboarding;

import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedFragment;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class OnboardingForecastFragment extends BasePresentedFragment<OnboardingComponentsInjector> {

  @Inject
  OnboardingForecastPresenter presenter;

  @Override
  protected OnboardingForecastPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Nonnull
  @Override
  protected OnboardingComponentsInjector createComponentsInjector() {
    // A new component is built on each call, so objects scoped to OnboardingScope are shared only
    // among objects injected by that one instance.
    return DaggerOnboardingComponentsInjector.builder()
        .onboardingModule(new OnboardingModule())
        .appComponentsInjector(
            ComponentsInjectors.injector(AppComponentsInjector.class))
        .build();
  }

  @OnClick(R.id.onboarding_got_it_btn)
  public void onGotItButtonClicked() {
    LogUtils.d(tag, "onGotItButtonClicked");
    getPresenter().onGotItClicked();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_onboarding_forecast;
  }
}
