/*
 * Fills in the app and event bus fields that a WatchesAndWarningsInfoPresenter inherits from its
 * base presenter. The constructor and create only capture the two providers, and nothing is
 * fetched until injectMembers runs. Each call then pulls a value from each provider.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WatchesAndWarningsInfoPresenter_MembersInjector implements MembersInjector<WatchesAndWarningsInfoPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  public WatchesAndWarningsInfoPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<WatchesAndWarningsInfoPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
    return new WatchesAndWarningsInfoPresenter_MembersInjector(appProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(WatchesAndWarningsInfoPresenter instance) {
    // The app is set before the event bus. Both writes go through BasePresenter_MembersInjector,
    // so this class has no field logic of its own.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
