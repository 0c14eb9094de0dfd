/*
 * Fills a SplashScreenPresenter's fields with the app and the event bus, taking a fresh value from
 * each provider on every injectMembers call. Both fields belong to the base presenter and are set
 * through its injector's static methods; this class sets no field declared by
 * SplashScreenPresenter itself.
 */
package com.valdara.android.radar.ui.splash;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SplashScreenPresenter_MembersInjector implements MembersInjector<SplashScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public SplashScreenPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SplashScreenPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    return new SplashScreenPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(SplashScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
