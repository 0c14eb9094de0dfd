/*
 * Onboarding fragment for the radar step: it inflates fragment_onboarding_radar and hands its
 * injected OnboardingRadarPresenter to BaseOnboardingFragment.
 */
package com.valdara.android.radar.ui.onboarding;

import com.twc.radar.R;

import javax.inject.Inject;

public class OnboardingRadarFragment extends BaseOnboardingFragment {

    @Inject
    OnboardingRadarPresenter presenter;

    /**
     * Returns null until onInjectComponents has run.
     */
    @Override
    protected OnboardingFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onInjectComponents(OnboardingComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_onboarding_radar;
    }

}
