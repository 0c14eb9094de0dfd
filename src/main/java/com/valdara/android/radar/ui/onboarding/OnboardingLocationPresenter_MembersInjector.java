/*
 * Dagger members injector that fills a location onboarding presenter's app and event bus from two
 * providers. create and the constructor only store the providers. Each injectMembers call asks
 * each provider for a fresh value, so whether presenters share an instance depends on how the
 * providers are bound.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingLocationPresenter_MembersInjector implements MembersInjector<OnboardingLocationPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public OnboardingLocationPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OnboardingLocationPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new OnboardingLocationPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(OnboardingLocationPresenter instance) {
    // Assignment is delegated to BasePresenter_MembersInjector's static helpers, app first and
    // then event bus, rather than done here.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
