/*
 * Injects OnboardingAlertsPresenter, whose injected members all come from BasePresenter. The app
 * and event bus providers are stored at construction. Each injectMembers call resolves both
 * providers and writes the values through BasePresenter_MembersInjector's static setters. The
 * alerts presenter has no injected fields of its own, so this class declares no presenter-specific
 * setter.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingAlertsPresenter_MembersInjector
    implements MembersInjector<OnboardingAlertsPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public OnboardingAlertsPresenter_MembersInjector(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OnboardingAlertsPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new OnboardingAlertsPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(OnboardingAlertsPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
