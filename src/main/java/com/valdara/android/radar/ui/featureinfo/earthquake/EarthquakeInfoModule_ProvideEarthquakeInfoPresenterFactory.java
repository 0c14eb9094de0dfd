/*
 * Wraps the module's provider method as a Factory: each get() calls the module and returns a new
 * presenter, and the component adds caching on top.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EarthquakeInfoModule_ProvideEarthquakeInfoPresenterFactory implements Factory<EarthquakeInfoPresenter> {
  private final EarthquakeInfoModule module;

  public EarthquakeInfoModule_ProvideEarthquakeInfoPresenterFactory(EarthquakeInfoModule module) {
    this.module = module;
  }

  @Override
  public EarthquakeInfoPresenter get() {
    return provideEarthquakeInfoPresenter(module);
  }

  public static EarthquakeInfoModule_ProvideEarthquakeInfoPresenterFactory create(EarthquakeInfoModule module) {
    return new EarthquakeInfoModule_ProvideEarthquakeInfoPresenterFactory(module);
  }

  public static EarthquakeInfoPresenter provideEarthquakeInfoPresenter(EarthquakeInfoModule instance) {
    // A null from the module becomes a NullPointerException with this message rather than a stored
    // null.
    return Preconditions.checkNotNull(
        instance.provideEarthquakeInfoPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
