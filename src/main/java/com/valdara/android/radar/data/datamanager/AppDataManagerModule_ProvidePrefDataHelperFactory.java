/*
 * Supplies PrefWeatherDataHelper instances for injection by calling
 * AppDataManagerModule.providePrefDataHelper and rejecting a null result.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.prefs.PrefWeatherDataHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvidePrefDataHelperFactory implements Factory<PrefWeatherDataHelper> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvidePrefDataHelperFactory(AppDataManagerModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so every get() asks the module again.
   */
  @Override
  public PrefWeatherDataHelper get() {
    return providePrefDataHelper(module);
  }

  public static AppDataManagerModule_ProvidePrefDataHelperFactory create(AppDataManagerModule module) {
    return new AppDataManagerModule_ProvidePrefDataHelperFactory(module);
  }

  /**
   * Static, so the binding can be reached without building the factory; a null from the module
   * becomes a NullPointerException carrying the message below.
   */
  public static PrefWeatherDataHelper providePrefDataHelper(AppDataManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.providePrefDataHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
