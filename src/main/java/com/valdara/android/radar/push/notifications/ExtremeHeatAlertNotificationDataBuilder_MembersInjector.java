/*
 * Fills the pushNotificationManager field of an ExtremeHeatAlertNotificationDataBuilder from a
 * Provider, either through injectMembers or through the static setter.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtremeHeatAlertNotificationDataBuilder_MembersInjector implements MembersInjector<ExtremeHeatAlertNotificationDataBuilder> {
  /**
   * Queried once per injectMembers call, so every injected instance gets whatever the provider
   * hands out at that moment.
   */
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public ExtremeHeatAlertNotificationDataBuilder_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<ExtremeHeatAlertNotificationDataBuilder> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new ExtremeHeatAlertNotificationDataBuilder_MembersInjector(pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(ExtremeHeatAlertNotificationDataBuilder instance) {
    // Delegates to the static setter so that both entry points assign the field in one place.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly; an instance built outside the component can be
   * wired this way.
   */
  public static void injectPushNotificationManager(ExtremeHeatAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
