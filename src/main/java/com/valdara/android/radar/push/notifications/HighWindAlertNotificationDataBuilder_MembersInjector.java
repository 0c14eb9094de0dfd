/*
 * Assigns the pushNotificationManager field of a HighWindAlertNotificationDataBuilder from a
 * Provider, through injectMembers or the static setter.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HighWindAlertNotificationDataBuilder_MembersInjector implements MembersInjector<HighWindAlertNotificationDataBuilder> {
  /**
   * Queried on each injectMembers call, so each instance gets the provider's current object.
   */
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public HighWindAlertNotificationDataBuilder_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<HighWindAlertNotificationDataBuilder> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new HighWindAlertNotificationDataBuilder_MembersInjector(pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(HighWindAlertNotificationDataBuilder instance) {
    // Delegates to the static setter so both paths assign the field identically.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Sets the package-visible field directly, which also allows wiring an instance outside the
   * component.
   */
  public static void injectPushNotificationManager(HighWindAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
