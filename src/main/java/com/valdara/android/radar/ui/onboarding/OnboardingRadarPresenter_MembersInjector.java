/*
 * Dagger members injector for OnboardingRadarPresenter. The presenter declares no @Inject fields
 * of its own, so injectMembers fills only the app and event bus fields of the base presenter
 * through BasePresenter_MembersInjector, taking each value from its stored Provider.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingRadarPresenter_MembersInjector implements MembersInjector<OnboardingRadarPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public OnboardingRadarPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OnboardingRadarPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    return new OnboardingRadarPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  /**
   * The app is assigned before the event bus, and get() is called on each provider every time
   * injection happens.
   */
  @Override
  public void injectMembers(OnboardingRadarPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
