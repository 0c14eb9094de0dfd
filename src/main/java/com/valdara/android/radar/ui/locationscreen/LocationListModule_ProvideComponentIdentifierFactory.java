/*
 * Supplies the component identifier string by delegating to the module, and turns a null result
 * into a NullPointerException through checkNotNull. Both get() and the static helper go through
 * the same check.
 */
package com.valdara.android.radar.ui.locationscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationListModule_ProvideComponentIdentifierFactory implements Factory<String> {
  private final LocationListModule module;

  public LocationListModule_ProvideComponentIdentifierFactory(LocationListModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Reads the value from the module each time instead of caching it.
    return provideComponentIdentifier(module);
  }

  public static LocationListModule_ProvideComponentIdentifierFactory create(
      LocationListModule module) {
    return new LocationListModule_ProvideComponentIdentifierFactory(module);
  }

  public static String provideComponentIdentifier(LocationListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideComponentIdentifier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
