/*
 * Supplies LocationScreenPresenter through the module, which builds a new
 * LocationScreenPresenterImpl per call. A null return is rejected with NullPointerException before
 * it can be injected.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationListModule_ProvideLocationScreenPresenterFactory implements Factory<LocationScreenPresenter> {
  private final LocationListModule module;

  public LocationListModule_ProvideLocationScreenPresenterFactory(LocationListModule module) {
    this.module = module;
  }

  @Override
  public LocationScreenPresenter get() {
    // Goes through the static helper so the null check applies here too.
    return provideLocationScreenPresenter(module);
  }

  public static LocationListModule_ProvideLocationScreenPresenterFactory create(
      LocationListModule module) {
    return new LocationListModule_ProvideLocationScreenPresenterFactory(module);
  }

  public static LocationScreenPresenter provideLocationScreenPresenter(LocationListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocationScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
