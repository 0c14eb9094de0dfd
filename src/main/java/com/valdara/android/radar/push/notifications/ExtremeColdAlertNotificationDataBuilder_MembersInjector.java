/*
 * Sets the pushNotificationManager field of an ExtremeColdAlertNotificationDataBuilder, the field
 * that the builder's saved-location check relies on. create and the constructor both only keep the
 * Provider. injectMembers asks the provider for a manager on each call and passes it to the static
 * setter, which assigns the field in place.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtremeColdAlertNotificationDataBuilder_MembersInjector
        implements MembersInjector<ExtremeColdAlertNotificationDataBuilder> {
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public ExtremeColdAlertNotificationDataBuilder_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<ExtremeColdAlertNotificationDataBuilder> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new ExtremeColdAlertNotificationDataBuilder_MembersInjector(
        pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(ExtremeColdAlertNotificationDataBuilder instance) {
    // get() runs once per injection, so each builder receives whatever instance the provider's
    // scope yields.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  public static void injectPushNotificationManager(
      ExtremeColdAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
