/*
 * Supplies AppModule's ApplicationInfo to the dependency graph; get() and the static
 * provideApplicationInfo both delegate to the module, so each call asks the module again and
 * nothing is cached here.
 */
package com.valdara.android.radar.app;

import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationInfoFactory implements Factory<ApplicationInfo> {
  private final AppModule module;

  public AppModule_ProvideApplicationInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApplicationInfo get() {
    return provideApplicationInfo(module);
  }

  public static AppModule_ProvideApplicationInfoFactory create(AppModule module) {
    return new AppModule_ProvideApplicationInfoFactory(module);
  }

  public static ApplicationInfo provideApplicationInfo(AppModule instance) {
    // A null from the module throws NullPointerException with this message instead of reaching
    // dependents.
    return Preconditions.checkNotNull(instance.provideApplicationInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
