/*
 * Supplies the DataHolder of SavedLocationsData for injection. On each request it takes a
 * LocationManager from its provider, passes it to
 * AppDataManagerModule.provideSavedLocationsDataHolder and rejects a null result. Unlike the
 * module-only factories, it depends on a second binding that is resolved when get() runs.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDataManagerModule_ProvideSavedLocationsDataHolderFactory
    implements Factory<DataHolder<SavedLocationsData>> {
  private final AppDataManagerModule module;

  /**
   * Held as a Provider rather than as a LocationManager, so the dependency is fetched only when
   * get() runs, not when the factory is built.
   */
  private final Provider<LocationManager> locationManagerProvider;

  public AppDataManagerModule_ProvideSavedLocationsDataHolderFactory(
      AppDataManagerModule module, Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public DataHolder<SavedLocationsData> get() {
    return provideSavedLocationsDataHolder(module, locationManagerProvider.get());
  }

  public static AppDataManagerModule_ProvideSavedLocationsDataHolderFactory create(
      AppDataManagerModule module, Provider<LocationManager> locationManagerProvider) {
    return new AppDataManagerModule_ProvideSavedLocationsDataHolderFactory(
        module, locationManagerProvider);
  }

  /**
   * checkNotNull turns a null return from the module into a NullPointerException.
   */
  public static DataHolder<SavedLocationsData> provideSavedLocationsDataHolder(
      AppDataManagerModule instance, LocationManager locationManager) {
    return Preconditions.checkNotNull(
        instance.provideSavedLocationsDataHolder(locationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
