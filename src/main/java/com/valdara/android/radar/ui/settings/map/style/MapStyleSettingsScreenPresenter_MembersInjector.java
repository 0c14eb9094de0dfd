/*
 * Fills the injected fields of the map style settings presenter from three providers: the app
 * object and the event bus declared on the base presenter, and the settings holder declared on
 * this presenter. The constructor and create only store the providers. Each injectMembers call
 * takes a value from each provider and assigns them in that order, base fields first.
 * injectAppSettingsHolder can also be called alone to set just the settings holder.
 */
package com.valdara.android.radar.ui.settings.map.style;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapStyleSettingsScreenPresenter_MembersInjector implements MembersInjector<MapStyleSettingsScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  public MapStyleSettingsScreenPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
  }

  public static MembersInjector<MapStyleSettingsScreenPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider) {
    return new MapStyleSettingsScreenPresenter_MembersInjector(appProvider, eventBusProvider, appSettingsHolderProvider);
  }

  @Override
  public void injectMembers(MapStyleSettingsScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
  }

  public static void injectAppSettingsHolder(MapStyleSettingsScreenPresenter instance,
      AppSettingsHolder appSettingsHolder) {
    // Writes the package-private field directly, so that field in the presenter cannot be private.
    instance.appSettingsHolder = appSettingsHolder;
  }
}
