/*
 * Dagger component for the onboarding screens, scoped with OnboardingScope and built from
 * OnboardingModule plus the bindings that AppComponentsInjector exposes. Each inject method fills
 * the members of one activity, fragment or presenter. Callers such as OnboardingForecastFragment
 * build it through DaggerOnboardingComponentsInjector, setting both pieces.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@OnboardingScope
@Component(
    modules = {
        OnboardingModule.class
    },
    dependencies = {
        AppComponentsInjector.class
    })
public interface OnboardingComponentsInjector extends ComponentsInjector {

  // Dagger picks the overload by static type, so each class must pass itself as its exact type, as
  // every onInjectComponents does with inject(this). Otherwise its own fields are left unset.
  void inject(OnboardingActivity onboardingActivity);

  void inject(OnboardingRadarFragment onboardingRadarFragment);

  void inject(OnboardingLocationFragment onboardingLocationFragment);

  void inject(OnboardingForecastFragment onboardingForecastFragment);

  void inject(OnboardingAlertsFragment onboardingAlertsFragment);

  void inject(OnboardingIntroFragment onboardingIntroFragment);

  void inject(OnboardingMapStyleFragment onboardingMapStyleFragment);

  void inject(OnboardingPresenter onboardingPresenter);

  void inject(OnboardingRadarPresenter onboardingRadarPresenter);

  void inject(OnboardingLocationPresenter onboardingLocationPresenter);

  void inject(OnboardingForecastPresenter onboardingForecastPresenter);

  void inject(OnboardingAlertsPresenter onboardingAlertsPresenter);

  void inject(OnboardingIntroPresenter onboardingIntroPresenter);

  void inject(OnboardingMapStylePresenter onboardingMapStylePresenter);
}
