/*
 * Supplies the host string from AppModule.provideSsdRasterizeHost; get() and the static helper
 * share one path through the module.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSsdRasterizeHostFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideSsdRasterizeHostFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSsdRasterizeHost(module);
  }

  public static AppModule_ProvideSsdRasterizeHostFactory create(AppModule module) {
    return new AppModule_ProvideSsdRasterizeHostFactory(module);
  }

  public static String provideSsdRasterizeHost(AppModule instance) {
    // A null host fails fast with NullPointerException and this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideSsdRasterizeHost(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
