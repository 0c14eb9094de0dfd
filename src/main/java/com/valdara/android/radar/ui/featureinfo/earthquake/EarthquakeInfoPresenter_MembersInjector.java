/*
 * Fills the presenter's app and event bus fields, which belong to the base presenter class, from
 * two providers.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EarthquakeInfoPresenter_MembersInjector implements MembersInjector<EarthquakeInfoPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public EarthquakeInfoPresenter_MembersInjector(Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<EarthquakeInfoPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new EarthquakeInfoPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(EarthquakeInfoPresenter instance) {
    // Both providers are asked on every call and their values are stored unchecked, unlike the
    // component path, which rejects null.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }

}
