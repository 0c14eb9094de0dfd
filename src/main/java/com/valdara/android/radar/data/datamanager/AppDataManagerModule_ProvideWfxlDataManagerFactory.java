/*
 * Supplies the AdWeatherFxDataManager binding, which the module exposes through its
 * provideWfxlDataManager method, and rejects a null result.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideWfxlDataManagerFactory
    implements Factory<AdWeatherFxDataManager> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvideWfxlDataManagerFactory(AppDataManagerModule module) {
    this.module = module;
  }

  /**
   * Each request runs the module method again, because the factory stores only the module
   * reference.
   */
  @Override
  public AdWeatherFxDataManager get() {
    return provideWfxlDataManager(module);
  }

  public static AppDataManagerModule_ProvideWfxlDataManagerFactory create(
      AppDataManagerModule module) {
    return new AppDataManagerModule_ProvideWfxlDataManagerFactory(module);
  }

  /**
   * A null return from the module becomes a NullPointerException with the message below.
   */
  public static AdWeatherFxDataManager provideWfxlDataManager(AppDataManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWfxlDataManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
