/*
 * Supplies the Twc domain string from AppModule, asking the module each time get() is called.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTwcDomainFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideTwcDomainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideTwcDomain(module);
  }

  public static AppModule_ProvideTwcDomainFactory create(AppModule module) {
    return new AppModule_ProvideTwcDomainFactory(module);
  }

  public static String provideTwcDomain(AppModule instance) {
    // A null domain fails here with NullPointerException and this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideTwcDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
