/*
 * Supplies SearchDataManager for injection by calling
 * AppDataManagerModule.provideSearchDataManager and failing at once on null.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideSearchDataManagerFactory
    implements Factory<SearchDataManager> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvideSearchDataManagerFactory(AppDataManagerModule module) {
    this.module = module;
  }

  /**
   * Goes through the static helper on every request, so the factory itself holds no cached
   * instance.
   */
  @Override
  public SearchDataManager get() {
    return provideSearchDataManager(module);
  }

  public static AppDataManagerModule_ProvideSearchDataManagerFactory create(
      AppDataManagerModule module) {
    return new AppDataManagerModule_ProvideSearchDataManagerFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * returns null.
   */
  public static SearchDataManager provideSearchDataManager(AppDataManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSearchDataManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
