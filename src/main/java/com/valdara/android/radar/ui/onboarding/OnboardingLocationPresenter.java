/*
 * Holds the user's current-location choice for the location onboarding step and hands it to the
 * base presenter as that step's data, tagged with the LOCATION screen.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.logging.LogUtils;

public class OnboardingLocationPresenter
        extends BaseOnboardingPresenter<OnboardingLocationView, OnboardingComponentsInjector>
        implements OnboardingFragmentPresenter<OnboardingLocationView, OnboardingComponentsInjector> {

    /**
     * Stays false until setUseCurrentLocation runs, so a step finished without any call reports
     * false.
     */
    private boolean useCurrentLocation;

    public void setUseCurrentLocation(boolean useCurrentLocation){
        LogUtils.d(tag, "setUseCurrentLocation :: useCurrentLocation = " + useCurrentLocation);
        this.useCurrentLocation = useCurrentLocation;
    }

    @Override
    protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected OnboardingScreens getInitiator() {
        return OnboardingScreens.LOCATION;
    }

    @Override
    protected Object getOnboardingData() {
        // The boolean is autoboxed to a Boolean to fit the Object return type.
        return useCurrentLocation;
    }
}
