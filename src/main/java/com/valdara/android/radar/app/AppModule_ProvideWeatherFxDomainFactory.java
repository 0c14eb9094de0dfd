/*
 * Supplies the WeatherFx domain string from AppModule; get() and the static helper share one path
 * through the module.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWeatherFxDomainFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideWeatherFxDomainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideWeatherFxDomain(module);
  }

  public static AppModule_ProvideWeatherFxDomainFactory create(AppModule module) {
    return new AppModule_ProvideWeatherFxDomainFactory(module);
  }

  public static String provideWeatherFxDomain(AppModule instance) {
    // Null from the module becomes NullPointerException with this message, so injected domains are
    // non-null.
    return Preconditions.checkNotNull(instance.provideWeatherFxDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
