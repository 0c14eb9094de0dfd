/*
 * Assigns the pushNotificationManager field of a HeavyRainAlertNotificationDataBuilder from a
 * Provider, through injectMembers or the static setter.
 */
package com.valdara.android.radar.push.notifications;

import com.valdara.android.radar.app.pushnotification.PushNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeavyRainAlertNotificationDataBuilder_MembersInjector implements MembersInjector<HeavyRainAlertNotificationDataBuilder> {
  /**
   * Each injectMembers call asks this provider again, so the injected object is whatever it
   * supplies at that time.
   */
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public HeavyRainAlertNotificationDataBuilder_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<HeavyRainAlertNotificationDataBuilder> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new HeavyRainAlertNotificationDataBuilder_MembersInjector(pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(HeavyRainAlertNotificationDataBuilder instance) {
    // Routes through the static setter, keeping the field assignment in one method.
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  /**
   * Sets the package-visible field directly, which also lets an instance be wired without the
   * component.
   */
  public static void injectPushNotificationManager(HeavyRainAlertNotificationDataBuilder instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }
}
