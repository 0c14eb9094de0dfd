/*
 * Fills the presenter's injected fields from providers: the app and event bus through the base
 * presenter's helpers, then the data manager provider directly.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SunriseSunsetPresenter_MembersInjector implements MembersInjector<SunriseSunsetPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  public SunriseSunsetPresenter_MembersInjector(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<AppDataManagerProvider> dataManagerProvider) {  
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SunriseSunsetPresenter> create(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider, Provider<AppDataManagerProvider> dataManagerProvider) {  
      return new SunriseSunsetPresenter_MembersInjector(appProvider, eventBusProvider, dataManagerProvider);
  }

  /**
   * Each provider is queried once per call, and the base fields are set before the presenter's own
   * field.
   */
  @Override
  public void injectMembers(SunriseSunsetPresenter instance) {  
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
  }

  /**
   * Takes Object and casts it, so any argument other than a SunriseSunsetPresenter throws
   * ClassCastException.
   */
  public static void injectDataManagerProvider(Object instance, AppDataManagerProvider dataManagerProvider) {
    ((SunriseSunsetPresenter) instance).dataManagerProvider = dataManagerProvider;
  }
}
