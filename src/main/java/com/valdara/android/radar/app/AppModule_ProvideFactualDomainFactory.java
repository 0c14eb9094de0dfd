/*
 * Supplies the String from AppModule.provideFactualDomain; get() forwards to the static method,
 * which the module is asked through on every call.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFactualDomainFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideFactualDomainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideFactualDomain(module);
  }

  public static AppModule_ProvideFactualDomainFactory create(AppModule module) {
    return new AppModule_ProvideFactualDomainFactory(module);
  }

  public static String provideFactualDomain(AppModule instance) {
    // Null is turned into a NullPointerException here, so dependents may assume a non-null domain
    // string.
    return Preconditions.checkNotNull(instance.provideFactualDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
