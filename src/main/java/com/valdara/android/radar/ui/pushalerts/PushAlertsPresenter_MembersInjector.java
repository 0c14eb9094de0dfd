/*
 * Fills a PushAlertsPresenter's injected fields. Each injectMembers call takes one value from
 * every provider. It first sets the app and the event bus through the base presenter's injector,
 * then the location feature provider and the push notification manager fields. The static inject
 * methods take Object and cast it, so any argument other than a PushAlertsPresenter throws
 * ClassCastException.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PushAlertsPresenter_MembersInjector
    implements MembersInjector<PushAlertsPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public PushAlertsPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationFeatureProvider = locationFeatureProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  /**
   * Same as the constructor; no provider is queried until injectMembers runs.
   */
  public static MembersInjector<PushAlertsPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new PushAlertsPresenter_MembersInjector(
        appProvider, eventBusProvider, locationFeatureProvider, pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(PushAlertsPresenter instance) {
    // Base presenter fields are set before this class's own. Each provider's get() is called once
    // per injectMembers call, so injecting twice asks every provider twice.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Assigns the package-private field directly, which requires this class to sit in the
   * presenter's package.
   */
  public static void injectLocationFeatureProvider(Object instance,
      LocationFeatureProvider locationFeatureProvider) {
    ((PushAlertsPresenter) instance).locationFeatureProvider = locationFeatureProvider;
  }

  public static void injectPushNotificationManager(Object instance,
      PushNotificationManager pushNotificationManager) {
    ((PushAlertsPresenter) instance).pushNotificationManager = pushNotificationManager;
  }
}
