/*
 * Assigns a PushNotificationManager to a ThunderStormAlertNotificationDataBuilder's
 * package-visible field, drawing the manager from a Provider on each injectMembers call.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThunderStormAlertNotificationDataBuilder_MembersInjector implements MembersInjector<ThunderStormAlertNotificationDataBuilder> {
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public ThunderStormAlertNotificationDataBuilder_MembersInjector(Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<ThunderStormAlertNotificationDataBuilder> create(Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new ThunderStormAlertNotificationDataBuilder_MembersInjector(pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(ThunderStormAlertNotificationDataBuilder instance) {
    // get() is called on every injection, so whether instances share one manager depends on how
    // the provider is scoped.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Static, so a caller can set the field with a given manager without any provider.
   */
  public static void injectPushNotificationManager(ThunderStormAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
