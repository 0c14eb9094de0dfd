/*
 * Shared base for onboarding screens. Both the next button and the skip label first let the
 * subclass push its current selection to the presenter, then tell the presenter to advance or
 * finish. It also builds the onboarding injector on top of the app-wide injector.
 */
package com.valdara.android.radar.ui.onboarding;

import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedFragment;

import javax.annotation.Nonnull;

abstract class BaseOnboardingFragment extends BasePresentedFragment<OnboardingComponentsInjector> {

    @OnClick(R.id.onboarding_next_btn)
    public final void onNextButtonClicked() {
        LogUtils.d(tag, "onNextButtonClicked");
        passSelectionToPresenter();
        getPresenter().onNextClicked();
    }

    @OnClick(R.id.onboarding_skip_label)
    public final void onSkipButtonClicked() {
        LogUtils.d(tag, "onSkipButtonClicked");
        passSelectionToPresenter();
        getPresenter().onSkipClicked();
    }

    /**
     * Hook that subclasses override to hand the user's choices to the presenter before navigation;
     * here it only logs.
     */
    protected void passSelectionToPresenter() {
        LogUtils.d(tag, "passSelectionToPresenter");
    }

    @Override
    @Nonnull
    protected OnboardingComponentsInjector createComponentsInjector() {
        return DaggerOnboardingComponentsInjector.builder()
                .onboardingModule(new OnboardingModule())
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected abstract OnboardingFragmentPresenter getPresenter();

}
