/*
 * Supplies the SSDS product-set string from AppModule; each lookup calls the module again instead
 * of keeping a value.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSsdsProductSetFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideSsdsProductSetFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSsdsProductSet(module);
  }

  public static AppModule_ProvideSsdsProductSetFactory create(AppModule module) {
    return new AppModule_ProvideSsdsProductSetFactory(module);
  }

  public static String provideSsdsProductSet(AppModule instance) {
    // A null product set stops with NullPointerException carrying this message rather than
    // reaching consumers.
    return Preconditions.checkNotNull(instance.provideSsdsProductSet(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
