/*
 * Supplies EditableSavedLocationsPresenter by calling the module. Each get() creates a new
 * presenter, since the module method constructs one per call. A null result is rejected with
 * NullPointerException and the non-@Nullable message.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationListModule_ProvideEditableSavedLocationsScreenPresenterFactory implements Factory<EditableSavedLocationsPresenter> {
  private final LocationListModule module;

  public LocationListModule_ProvideEditableSavedLocationsScreenPresenterFactory(LocationListModule module) {
    this.module = module;
  }

  @Override
  public EditableSavedLocationsPresenter get() {
    // The static helper lets callers use the module without a factory instance.
    return provideEditableSavedLocationsScreenPresenter(module);
  }

  public static LocationListModule_ProvideEditableSavedLocationsScreenPresenterFactory create(
      LocationListModule module) {
    return new LocationListModule_ProvideEditableSavedLocationsScreenPresenterFactory(module);
  }

  public static EditableSavedLocationsPresenter provideEditableSavedLocationsScreenPresenter(
      LocationListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideEditableSavedLocationsScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
