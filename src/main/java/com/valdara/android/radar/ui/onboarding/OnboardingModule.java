/*
 * Dagger module that builds the onboarding presenters, one @Provides method per presenter type.
 * None of the methods carries a scope annotation, and each one calls new. Each request for a
 * presenter therefore gets a separate instance. The module is package-private, so only code in
 * this package can create it.
 */
package com.valdara.android.radar.ui.onboarding;

import dagger.Module;
import dagger.Provides;

@Module
class OnboardingModule {

    @Provides
    public OnboardingPresenter provideOnboardingPresenter() {
        // Presenters are built with their no-argument constructors; the location and map style
        // presenters get their members later through onInjectComponents.
        return new OnboardingPresenter();
    }

    @Provides
    public OnboardingIntroPresenter provideOnboardingIntroPresenter() {
        return new OnboardingIntroPresenter();
    }

    @Provides
    public OnboardingRadarPresenter provideOnboardingRadarPresenter() {
        return new OnboardingRadarPresenter();
    }

    @Provides
    public OnboardingForecastPresenter provideOnboardingForecastPresenter() {
        return new OnboardingForecastPresenter();
    }

    @Provides
    public OnboardingAlertsPresenter provideOnboardingAlertsPresenter() {
        return new OnboardingAlertsPresenter();
    }

    @Provides
    public OnboardingMapStylePresenter provideOnboardingMapStylePresenter() {
        return new OnboardingMapStylePresenter();
    }

    @Provides
    public OnboardingLocationPresenter provideOnboardingLocationPresenter() {
        return new OnboardingLocationPresenter();
    }
}
