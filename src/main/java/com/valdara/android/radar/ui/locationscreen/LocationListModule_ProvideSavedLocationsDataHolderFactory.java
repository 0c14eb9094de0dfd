/*
 * Supplies the saved-locations DataHolder in two steps: it gets a LocationManager from its
 * provider, then asks the module for that manager's holder. The provider is read again on every
 * get(), so the holder follows whatever LocationManager the provider returns at that moment. A
 * null holder is rejected with NullPointerException.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationListModule_ProvideSavedLocationsDataHolderFactory implements Factory<DataHolder<SavedLocationsData>> {
  private final LocationListModule module;

  /**
   * Held as a Provider, not an instance, so the LocationManager is resolved on each call rather
   * than once when the factory is built.
   */
  private final Provider<LocationManager> locationManagerProvider;

  public LocationListModule_ProvideSavedLocationsDataHolderFactory(
      LocationListModule module,
      Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public DataHolder<SavedLocationsData> get() {
    // The manager is fetched first and then passed to the static helper, which calls the module
    // and applies the null check.
    return provideSavedLocationsDataHolder(module, locationManagerProvider.get());
  }

  public static LocationListModule_ProvideSavedLocationsDataHolderFactory create(
      LocationListModule module,
      Provider<LocationManager> locationManagerProvider) {
    return new LocationListModule_ProvideSavedLocationsDataHolderFactory(module, locationManagerProvider);
  }

  public static DataHolder<SavedLocationsData> provideSavedLocationsDataHolder(
      LocationListModule instance, LocationManager locationManager) {
    // The check covers only the module's return value; the LocationManager argument is passed
    // through unchecked.
    return Preconditions.checkNotNull(
        instance.provideSavedLocationsDataHolder(locationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
