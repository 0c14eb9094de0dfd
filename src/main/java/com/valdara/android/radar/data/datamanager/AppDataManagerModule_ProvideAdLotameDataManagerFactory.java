/*
 * Dagger factory for the AdLotameDataManager made by AppDataManagerModule. get goes through the
 * static provideAdLotameDataManager, which calls the module each time and rejects a null result
 * with a NullPointerException. The factory itself keeps no instance.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideAdLotameDataManagerFactory
    implements Factory<AdLotameDataManager> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvideAdLotameDataManagerFactory(AppDataManagerModule module) {
    this.module = module;
  }

  @Override
  public AdLotameDataManager get() {
    return provideAdLotameDataManager(module);
  }

  public static AppDataManagerModule_ProvideAdLotameDataManagerFactory create(AppDataManagerModule module) {
    return new AppDataManagerModule_ProvideAdLotameDataManagerFactory(module);
  }

  public static AdLotameDataManager provideAdLotameDataManager(AppDataManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideAdLotameDataManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
