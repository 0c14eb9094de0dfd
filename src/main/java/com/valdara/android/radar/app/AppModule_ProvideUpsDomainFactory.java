/*
 * Supplies the Ups domain string from AppModule; get() forwards to the static method that calls
 * the module.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUpsDomainFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideUpsDomainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideUpsDomain(module);
  }

  public static AppModule_ProvideUpsDomainFactory create(AppModule module) {
    return new AppModule_ProvideUpsDomainFactory(module);
  }

  public static String provideUpsDomain(AppModule instance) {
    // Null from the module is rejected with NullPointerException and this message before reaching
    // dependents.
    return Preconditions.checkNotNull(instance.provideUpsDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
