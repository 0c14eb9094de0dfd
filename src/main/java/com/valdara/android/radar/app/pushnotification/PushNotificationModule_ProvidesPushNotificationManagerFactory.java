/*
 * Dagger factory that builds a PushNotificationManager on request. get() takes one value from each
 * of its four providers (context, location manager, push config, event bus) and passes them, with
 * the module, to the static providesPushNotificationManager. That method calls the module method
 * and rejects a null result. The factory holds only the module and the providers, so it keeps no
 * built manager between calls.
 */
package com.valdara.android.radar.app.pushnotification;

import android.content.Context;

import com.valdara.android.radar.app.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PushNotificationModule_ProvidesPushNotificationManagerFactory implements Factory<PushNotificationManager> {
  private final PushNotificationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PushNotificationConfig> pushNotificationConfigProvider;

  private final Provider<EventBus> eventBusProvider;

  public PushNotificationModule_ProvidesPushNotificationManagerFactory(PushNotificationModule module,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<PushNotificationConfig> pushNotificationConfigProvider,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.pushNotificationConfigProvider = pushNotificationConfigProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override 
  public PushNotificationManager get() {
    // Every provider is resolved on each call, in argument order, so an unscoped provider supplies
    // a fresh dependency each time.
    return providesPushNotificationManager(module, contextProvider.get(), locationManagerProvider.get(), pushNotificationConfigProvider.get(), eventBusProvider.get());
  }

  /**
   * Gives the same result as the constructor: the providers are stored without being called.
   */
  public static PushNotificationModule_ProvidesPushNotificationManagerFactory create(PushNotificationModule module,
      Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider,
      Provider<PushNotificationConfig> pushNotificationConfigProvider,
      Provider<EventBus> eventBusProvider) {
    return new PushNotificationModule_ProvidesPushNotificationManagerFactory(module, contextProvider, locationManagerProvider, pushNotificationConfigProvider, eventBusProvider);
  }

  public static PushNotificationManager providesPushNotificationManager(PushNotificationModule instance,
      Context context, LocationManager locationManager, PushNotificationConfig pushNotificationConfig,
      EventBus eventBus) {
    // A null from the module throws NullPointerException with this message rather than reaching an
    // injection site.
    return Preconditions.checkNotNull(instance.providesPushNotificationManager(context, locationManager, pushNotificationConfig, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
