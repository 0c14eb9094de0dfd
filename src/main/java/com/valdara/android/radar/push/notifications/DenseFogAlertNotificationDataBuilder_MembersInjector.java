/*
 * Fills the pushNotificationManager field of a DenseFogAlertNotificationDataBuilder from a
 * Provider that it keeps from construction onward. injectMembers takes one manager from the
 * provider on each call and passes it to the static setter, which writes the field directly. That
 * direct write works only because the field is visible within this package.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DenseFogAlertNotificationDataBuilder_MembersInjector
        implements MembersInjector<DenseFogAlertNotificationDataBuilder> {
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public DenseFogAlertNotificationDataBuilder_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<DenseFogAlertNotificationDataBuilder> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new DenseFogAlertNotificationDataBuilder_MembersInjector(
        pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(DenseFogAlertNotificationDataBuilder instance) {
    // The provider's get() runs on every injection, so whether builders share one manager depends
    // on the provider's scope.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  public static void injectPushNotificationManager(DenseFogAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
