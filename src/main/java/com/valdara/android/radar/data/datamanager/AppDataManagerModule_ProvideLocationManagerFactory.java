/*
 * Supplies a LocationManager to Dagger by passing each request to
 * AppDataManagerModule.provideLocationManager and refusing a null result.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final AppDataManagerModule module;

  public AppDataManagerModule_ProvideLocationManagerFactory(AppDataManagerModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    // Delegates to the static method so that instance lookups and static calls share the same null
    // check.
    return provideLocationManager(module);
  }

  public static AppDataManagerModule_ProvideLocationManagerFactory create(AppDataManagerModule module) {
    return new AppDataManagerModule_ProvideLocationManagerFactory(module);
  }

  public static LocationManager provideLocationManager(AppDataManagerModule module) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message instead of passing null on.
    return Preconditions.checkNotNull(module.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
