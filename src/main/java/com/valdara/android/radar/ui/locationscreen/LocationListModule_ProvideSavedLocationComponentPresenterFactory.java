/*
 * Supplies SavedLocationsScreenPresenter by calling the module. Each call yields a new
 * SavedLocationScreenPresenterImpl. A null result is turned into a NullPointerException with the
 * non-@Nullable message, so consumers always get an object.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationListModule_ProvideSavedLocationComponentPresenterFactory implements Factory<SavedLocationsScreenPresenter> {
  private final LocationListModule module;

  public LocationListModule_ProvideSavedLocationComponentPresenterFactory(LocationListModule module) {
    this.module = module;
  }

  @Override
  public SavedLocationsScreenPresenter get() {
    // Delegates to the static helper so that both paths share the null check.
    return provideSavedLocationComponentPresenter(module);
  }

  public static LocationListModule_ProvideSavedLocationComponentPresenterFactory create(
      LocationListModule module) {
    return new LocationListModule_ProvideSavedLocationComponentPresenterFactory(module);
  }

  public static SavedLocationsScreenPresenter provideSavedLocationComponentPresenter(
      LocationListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSavedLocationComponentPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
