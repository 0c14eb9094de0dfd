/*
 * Turns next and skip clicks into event-bus posts: a show-next event or a finish event. Each is
 * stamped with the screen the subclass reports and its onboarding data.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresentedView;

abstract class BaseOnboardingPresenter<
        ViewT extends FragmentPresentedView,
        InjectorT extends OnboardingComponentsInjector> extends BaseFragmentPresenter<ViewT, InjectorT>
    implements OnboardingFragmentPresenter<ViewT, InjectorT> {

    @Override
    public final void onNextClicked() {
        LogUtils.d(tag, "onNextClicked");
        getEventBus().post(new ShowNextOnboardingScreenEvent(getInitiator(), getOnboardingData()));
    }

    @Override
    public final void onSkipClicked() {
        LogUtils.d(tag, "onSkipClicked");
        getEventBus().post(new FinishOnboardingEvent(getInitiator(), getOnboardingData()));
    }

    /**
     * Returns null unless a subclass overrides it, so events carry no data by default.
     */
    protected Object getOnboardingData() {
        return null;
    }

    protected abstract OnboardingScreens getInitiator();

}
