/*
 * Supplies the PrecipFifteenMinuteDataManager binding by asking AppDataManagerModule for it and
 * refusing a null result.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvidePrecipFifteenMinuteDataManagerFactory
    implements Factory<PrecipFifteenMinuteDataManager> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvidePrecipFifteenMinuteDataManagerFactory(
      AppDataManagerModule module) {
    this.module = module;
  }

  /**
   * Each call runs the module method again, because this factory keeps no instance of its own;
   * whether callers share one manager depends on the module method.
   */
  @Override
  public PrecipFifteenMinuteDataManager get() {
    return providePrecipFifteenMinuteDataManager(module);
  }

  public static AppDataManagerModule_ProvidePrecipFifteenMinuteDataManagerFactory create(
      AppDataManagerModule module) {
    return new AppDataManagerModule_ProvidePrecipFifteenMinuteDataManagerFactory(module);
  }

  /**
   * Static, so it can be used without a factory instance; Preconditions.checkNotNull throws a
   * NullPointerException with the message below when the module returns null.
   */
  public static PrecipFifteenMinuteDataManager providePrecipFifteenMinuteDataManager(
      AppDataManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.providePrecipFifteenMinuteDataManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
