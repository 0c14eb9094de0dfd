/*
 * Supplies SunForecastDataManager for injection, passing each request to AppDataManagerModule and
 * rejecting a null result.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideSunForecastDataManagerFactory
  implements Factory<SunForecastDataManager> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvideSunForecastDataManagerFactory(
    AppDataManagerModule module) {
    this.module = module;
  }

  /**
   * Every call runs the module method again, because nothing is stored in this factory.
   */
  @Override
  public SunForecastDataManager get() {
    return provideSunForecastDataManager(module);
  }

  public static AppDataManagerModule_ProvideSunForecastDataManagerFactory create(
    AppDataManagerModule module) {
    return new AppDataManagerModule_ProvideSunForecastDataManagerFactory(module);
  }

  /**
   * Static entry point that works without a factory; a null from the module surfaces as a
   * NullPointerException with the message below.
   */
  public static SunForecastDataManager provideSunForecastDataManager(AppDataManagerModule instance) {
    return Preconditions.checkNotNull(
      instance.provideSunForecastDataManager(),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
