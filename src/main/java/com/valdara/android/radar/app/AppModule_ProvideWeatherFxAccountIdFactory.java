/*
 * Supplies the WeatherFx account id string from AppModule; every lookup asks the module again, and
 * no value is kept here.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWeatherFxAccountIdFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideWeatherFxAccountIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideWeatherFxAccountId(module);
  }

  public static AppModule_ProvideWeatherFxAccountIdFactory create(AppModule module) {
    return new AppModule_ProvideWeatherFxAccountIdFactory(module);
  }

  public static String provideWeatherFxAccountId(AppModule instance) {
    // A null account id ends in NullPointerException with this message rather than being passed
    // on.
    return Preconditions.checkNotNull(instance.provideWeatherFxAccountId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
