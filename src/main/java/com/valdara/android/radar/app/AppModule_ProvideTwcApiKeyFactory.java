/*
 * Supplies the Twc API key string from AppModule, fetched anew from the module on every get()
 * call.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTwcApiKeyFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideTwcApiKeyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideTwcApiKey(module);
  }

  public static AppModule_ProvideTwcApiKeyFactory create(AppModule module) {
    return new AppModule_ProvideTwcApiKeyFactory(module);
  }

  public static String provideTwcApiKey(AppModule instance) {
    // NullPointerException with this message is thrown when the module returns null for the key.
    return Preconditions.checkNotNull(instance.provideTwcApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
