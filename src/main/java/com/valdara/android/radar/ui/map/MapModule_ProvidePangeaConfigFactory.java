/*
 * Supplies the PangeaConfig that the other map factories take as input, building it from the
 * RadarApp read from its provider. get() resolves the app and forwards it through the static
 * proxy, which calls the module and rejects null.
 */
package com.valdara.android.radar.ui.map;

import com.weather.pangea.PangeaConfig;
import com.valdara.android.radar.app.RadarApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvidePangeaConfigFactory implements Factory<PangeaConfig> {
  private final MapModule module;

  private final Provider<RadarApp> appProvider;

  public MapModule_ProvidePangeaConfigFactory(MapModule module, Provider<RadarApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PangeaConfig get() {
    // The app provider is consulted on each call; nothing here caches the config.
    return providePangeaConfig(module, appProvider.get());
  }

  public static MapModule_ProvidePangeaConfigFactory create(MapModule module, Provider<RadarApp> appProvider) {
    return new MapModule_ProvidePangeaConfigFactory(module, appProvider);
  }

  /** Proxies {@link MapModule#providePangeaConfig(RadarApp)}. */
  public static PangeaConfig providePangeaConfig(MapModule instance, RadarApp app) {
    return Preconditions.checkNotNull(
        instance.providePangeaConfig(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
