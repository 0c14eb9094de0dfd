/*
 * Supplies the SSDS host string from AppModule; get() forwards to the static method that asks the
 * module.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSsdsHostFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideSsdsHostFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSsdsHost(module);
  }

  public static AppModule_ProvideSsdsHostFactory create(AppModule module) {
    return new AppModule_ProvideSsdsHostFactory(module);
  }

  public static String provideSsdsHost(AppModule instance) {
    // Null from the module becomes NullPointerException with this message, so injected hosts are
    // non-null.
    return Preconditions.checkNotNull(instance.provideSsdsHost(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
