/*
 * Dagger factory that supplies the domain String from AppModule. Both get and the static
 * provideLotameDomain call the module's provideLotameDomain, and a null result becomes a
 * NullPointerException carrying the message.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLotameDomainFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideLotameDomainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideLotameDomain(module);
  }

  public static AppModule_ProvideLotameDomainFactory create(AppModule module) {
    return new AppModule_ProvideLotameDomainFactory(module);
  }

  public static String provideLotameDomain(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideLotameDomain(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
