/*
 * Supplies a MapScreenPresenter by calling the module's provideMapPresenter with no other
 * dependencies; the only state is the module reference.
 */
package com.valdara.android.radar.ui.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProvideMapPresenterFactory implements Factory<MapScreenPresenter> {
  private final MapModule module;

  public MapModule_ProvideMapPresenterFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public MapScreenPresenter get() {
    // Each get() makes a fresh module call, so any reuse of one presenter depends on the module,
    // not on this factory.
    return provideMapPresenter(module);
  }

  public static MapModule_ProvideMapPresenterFactory create(MapModule module) {
    return new MapModule_ProvideMapPresenterFactory(module);
  }

  /** Proxies {@link MapModule#provideMapPresenter()}. */
  public static MapScreenPresenter provideMapPresenter(MapModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMapPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
