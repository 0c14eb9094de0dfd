/*
 * Assigns the pushNotificationManager field of an IceAlertNotificationDataBuilder from a Provider,
 * using injectMembers or the static setter.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IceAlertNotificationDataBuilder_MembersInjector implements MembersInjector<IceAlertNotificationDataBuilder> {
  /**
   * Each injectMembers call asks this provider again, so injections use its current instance.
   */
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public IceAlertNotificationDataBuilder_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<IceAlertNotificationDataBuilder> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new IceAlertNotificationDataBuilder_MembersInjector(pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(IceAlertNotificationDataBuilder instance) {
    // Routes through the static setter so the field is assigned in one place.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly; also usable without the component.
   */
  public static void injectPushNotificationManager(IceAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
