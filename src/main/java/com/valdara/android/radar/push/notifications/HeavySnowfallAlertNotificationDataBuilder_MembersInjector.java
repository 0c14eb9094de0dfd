/*
 * Assigns the pushNotificationManager field of a HeavySnowfallAlertNotificationDataBuilder from a
 * Provider, via injectMembers or the static setter.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeavySnowfallAlertNotificationDataBuilder_MembersInjector implements MembersInjector<HeavySnowfallAlertNotificationDataBuilder> {
  /**
   * Asked once per injectMembers call, so every injection takes the provider's current instance.
   */
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public HeavySnowfallAlertNotificationDataBuilder_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<HeavySnowfallAlertNotificationDataBuilder> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new HeavySnowfallAlertNotificationDataBuilder_MembersInjector(pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(HeavySnowfallAlertNotificationDataBuilder instance) {
    // Goes through the static setter so both injection paths assign the field the same way.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly; usable to wire an instance without the component.
   */
  public static void injectPushNotificationManager(HeavySnowfallAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
