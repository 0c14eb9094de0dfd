package com.valdara.android.radar.ups;

import android.content.Context;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for UpsSyncUpService, in the generated style: it sets the three UPS
 * managers, the push notification manager and the application context.
 */
public final class UpsSyncUpService_MembersInjector implements MembersInjector<UpsSyncUpService> {
  private final Provider<UpsAccountManager> upsAccountManagerProvider;

  private final Provider<UpsServiceManager> upsServiceManagerProvider;

  private final Provider<UpsLocationManager> upsLocationManagerProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<Context> rootContextProvider;

  public UpsSyncUpService_MembersInjector(Provider<UpsAccountManager> upsAccountManagerProvider,
      Provider<UpsServiceManager> upsServiceManagerProvider,
      Provider<UpsLocationManager> upsLocationManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<Context> rootContextProvider) {
    this.upsAccountManagerProvider = upsAccountManagerProvider;
    this.upsServiceManagerProvider = upsServiceManagerProvider;
    this.upsLocationManagerProvider = upsLocationManagerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.rootContextProvider = rootContextProvider;
  }

  public static MembersInjector<UpsSyncUpService> create(
      Provider<UpsAccountManager> upsAccountManagerProvider,
      Provider<UpsServiceManager> upsServiceManagerProvider,
      Provider<UpsLocationManager> upsLocationManagerProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<Context> rootContextProvider) {
    return new UpsSyncUpService_MembersInjector(upsAccountManagerProvider, upsServiceManagerProvider,
        upsLocationManagerProvider, pushNotificationManagerProvider, rootContextProvider);
  }

  @Override
  public void injectMembers(UpsSyncUpService instance) {
    injectUpsAccountManager(instance, upsAccountManagerProvider.get());
    injectUpsServiceManager(instance, upsServiceManagerProvider.get());
    injectUpsLocationManager(instance, upsLocationManagerProvider.get());
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectRootContext(instance, rootContextProvider.get());
  }

  public static void injectUpsAccountManager(UpsSyncUpService instance,
      UpsAccountManager upsAccountManager) {
    instance.upsAccountManager = upsAccountManager;
  }

  public static void injectUpsServiceManager(UpsSyncUpService instance,
      UpsServiceManager upsServiceManager) {
    instance.upsServiceManager = upsServiceManager;
  }

  public static void injectUpsLocationManager(UpsSyncUpService instance,
      UpsLocationManager upsLocationManager) {
    instance.upsLocationManager = upsLocationManager;
  }

  public static void injectPushNotificationManager(UpsSyncUpService instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  public static void injectRootContext(UpsSyncUpService instance, Context rootContext) {
    instance.rootContext = rootContext;
  }
}
