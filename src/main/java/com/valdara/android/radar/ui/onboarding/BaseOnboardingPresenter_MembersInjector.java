/*
 * Dagger members injector for onboarding presenters. It holds providers for the app and the event
 * bus. On each injectMembers call it takes a value from each provider and passes it to the base
 * presenter's field injectors.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.FragmentPresentedView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseOnboardingPresenter_MembersInjector<ViewT extends FragmentPresentedView, InjectorT extends OnboardingComponentsInjector>
        implements MembersInjector<BaseOnboardingPresenter<ViewT, InjectorT>> {
    private final Provider<RadarApp> appProvider;
    private final Provider<EventBus> eventBusProvider;

    public BaseOnboardingPresenter_MembersInjector(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider) {
        this.appProvider = appProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Static factory equivalent to the constructor; it infers the type parameters at the call
     * site.
     */
    public static <ViewT extends FragmentPresentedView, InjectorT extends OnboardingComponentsInjector> MembersInjector<BaseOnboardingPresenter<ViewT, InjectorT>> create(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider) {
        return new BaseOnboardingPresenter_MembersInjector<>(appProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(BaseOnboardingPresenter<ViewT, InjectorT> instance) {
        // get is called on every injection, so provider scoping decides whether presenters share
        // one app and bus instance.
        BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
        BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    }
}
