/*
 * Fills in an AlertsScreenPresenter's five dependencies from providers. The app and event bus go
 * through the base presenter's injector, while the location feature provider, push notification
 * manager and data manager provider are set straight on the presenter's package-level fields.
 * injectMembers calls get on each provider once per call, in that order. The static inject methods
 * let a component assign the same fields without an instance of this class.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AlertsScreenPresenter_MembersInjector implements MembersInjector<AlertsScreenPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  /**
   * Keeps the providers without calling them; values are fetched only when injectMembers runs.
   */
  public AlertsScreenPresenter_MembersInjector(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.appDataManagerProvider = appDataManagerProvider;
  }

  /**
   * Same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<AlertsScreenPresenter> create(Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider) {
    return new AlertsScreenPresenter_MembersInjector(appProvider, eventBusProvider, locationFeatureProvider, pushNotificationManagerProvider, appDataManagerProvider);
  }

  @Override
  public void injectMembers(AlertsScreenPresenter instance) {
    // Base presenter fields are filled first, before this class's own three fields.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectAppDataManagerProvider(instance, appDataManagerProvider.get());
  }

  /**
   * The alerts component calls this directly, handing in a value it has already checked to be
   * non-null instead of going through a provider.
   */
  public static void injectLocationFeatureProvider(AlertsScreenPresenter instance,
      LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectPushNotificationManager(AlertsScreenPresenter instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  public static void injectAppDataManagerProvider(AlertsScreenPresenter instance,
      AppDataManagerProvider appDataManagerProvider) {
    instance.appDataManagerProvider = appDataManagerProvider;
  }
}
