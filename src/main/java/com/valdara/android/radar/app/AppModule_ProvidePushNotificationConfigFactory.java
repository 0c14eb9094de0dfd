/*
 * Supplies AppModule's PushNotificationConfig; get() delegates to the static method, which the
 * module is asked through on every lookup, so this class holds no config of its own and only keeps
 * the module reference.
 */
package com.valdara.android.radar.app;

import com.valdara.android.radar.app.pushnotification.PushNotificationConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePushNotificationConfigFactory implements Factory<PushNotificationConfig> {
  private final AppModule module;

  public AppModule_ProvidePushNotificationConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationConfig get() {
    return providePushNotificationConfig(module);
  }

  public static AppModule_ProvidePushNotificationConfigFactory create(AppModule module) {
    return new AppModule_ProvidePushNotificationConfigFactory(module);
  }

  public static PushNotificationConfig providePushNotificationConfig(AppModule instance) {
    // If the module returns null, NullPointerException with this message is thrown here rather
    // than passing null on.
    return Preconditions.checkNotNull(instance.providePushNotificationConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
