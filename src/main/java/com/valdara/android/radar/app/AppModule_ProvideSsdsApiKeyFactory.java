/*
 * Supplies the SSDS API key string from AppModule, fetched from the module on every get() call.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSsdsApiKeyFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideSsdsApiKeyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSsdsApiKey(module);
  }

  public static AppModule_ProvideSsdsApiKeyFactory create(AppModule module) {
    return new AppModule_ProvideSsdsApiKeyFactory(module);
  }

  public static String provideSsdsApiKey(AppModule instance) {
    // NullPointerException with this message is thrown when the module yields null for the key.
    return Preconditions.checkNotNull(instance.provideSsdsApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
