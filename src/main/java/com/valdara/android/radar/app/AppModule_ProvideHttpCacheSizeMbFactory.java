/*
 * Supplies AppModule's HTTP cache size; the static method returns a primitive int that get()
 * autoboxes into an Integer.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;

public final class AppModule_ProvideHttpCacheSizeMbFactory implements Factory<Integer> {
  private final AppModule module;

  public AppModule_ProvideHttpCacheSizeMbFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideHttpCacheSizeMb(module);
  }

  public static AppModule_ProvideHttpCacheSizeMbFactory create(AppModule module) {
    return new AppModule_ProvideHttpCacheSizeMbFactory(module);
  }

  public static int provideHttpCacheSizeMb(AppModule instance) {
    // No null check is needed because the module method returns a primitive.
    return instance.provideHttpCacheSizeMb();
  }
}
