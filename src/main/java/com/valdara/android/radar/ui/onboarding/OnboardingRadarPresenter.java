/*
 * Presenter for the radar onboarding step. It needs only the base presenter's dependencies, and it
 * identifies its screen as OnboardingScreens.RADAR.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.ui.FragmentPresentedView;

public class OnboardingRadarPresenter
        extends BaseOnboardingPresenter<FragmentPresentedView, OnboardingComponentsInjector> {

    @Override
    protected void onInjectComponents(OnboardingComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    protected OnboardingScreens getInitiator() {
        return OnboardingScreens.RADAR;
    }
}
