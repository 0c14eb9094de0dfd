/*
 * Fills an AlertsFragmentPresenter's injected fields from four providers. injectMembers first sets
 * the app and event bus fields through BasePresenter_MembersInjector. It then assigns the location
 * feature provider and data manager provider straight to the presenter's package-private fields.
 * Each call asks every provider for a value with get(), so whether instances are shared depends on
 * each provider.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AlertsFragmentPresenter_MembersInjector
    implements MembersInjector<AlertsFragmentPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<AppDataManagerProvider> dataManagerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public AlertsFragmentPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<AppDataManagerProvider> dataManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<AlertsFragmentPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<AppDataManagerProvider> dataManagerProvider) {
    return new AlertsFragmentPresenter_MembersInjector(
        appProvider, eventBusProvider, locationFeatureProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(AlertsFragmentPresenter instance) {
    // Base-class fields are set before the presenter's own two fields.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectDataManagerProvider(instance, dataManagerProvider.get());
  }

  /**
   * Static so a caller can set this one field without building a full injector.
   */
  public static void injectLocationFeatureProvider(
      AlertsFragmentPresenter instance, LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectDataManagerProvider(
      AlertsFragmentPresenter instance, AppDataManagerProvider dataManagerProvider) {
    instance.dataManagerProvider = dataManagerProvider;
  }
}
