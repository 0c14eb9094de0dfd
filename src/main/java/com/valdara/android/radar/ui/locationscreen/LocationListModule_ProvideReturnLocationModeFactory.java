/*
 * Supplies the screen's return mode as an Integer taken from the module. The module boxes a stored
 * int, so the null check here never fails.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationListModule_ProvideReturnLocationModeFactory implements Factory<Integer> {
  private final LocationListModule module;

  public LocationListModule_ProvideReturnLocationModeFactory(LocationListModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // Reads the mode from the module each time without caching it.
    return provideReturnLocationMode(module);
  }

  public static LocationListModule_ProvideReturnLocationModeFactory create(
      LocationListModule module) {
    return new LocationListModule_ProvideReturnLocationModeFactory(module);
  }

  public static Integer provideReturnLocationMode(LocationListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideReturnLocationMode(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
