/*
 * Supplies TurboDataManager for injection by calling AppDataManagerModule.provideTurboDataManager
 * on each request and rejecting null.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideTurboDataManagerFactory
    implements Factory<TurboDataManager> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvideTurboDataManagerFactory(AppDataManagerModule module) {
    this.module = module;
  }

  /**
   * Holds no instance between calls, so each get() reaches the module again.
   */
  @Override
  public TurboDataManager get() {
    return provideTurboDataManager(module);
  }

  public static AppDataManagerModule_ProvideTurboDataManagerFactory create(
      AppDataManagerModule module) {
    return new AppDataManagerModule_ProvideTurboDataManagerFactory(module);
  }

  /**
   * checkNotNull turns a null module result into a NullPointerException carrying the message
   * below.
   */
  public static TurboDataManager provideTurboDataManager(AppDataManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTurboDataManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
