/*
 * Supplies a FeatureDetailsFetcher from the module, feeding it the PangeaConfig read from the
 * injected provider. get() gathers the config and delegates to the static proxy, which callers
 * that already hold a module and a config can also call directly.
 */
package com.valdara.android.radar.ui.map;

import com.weather.pangea.PangeaConfig;
import com.valdara.android.radar.ui.map.data.feature.FeatureDetailsFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideFeatureDetailsFetcherFactory
    implements Factory<FeatureDetailsFetcher> {
  private final MapModule module;

  private final Provider<PangeaConfig> pangeaConfigProvider;

  public MapModule_ProvideFeatureDetailsFetcherFactory(
      MapModule module, Provider<PangeaConfig> pangeaConfigProvider) {
    this.module = module;
    this.pangeaConfigProvider = pangeaConfigProvider;
  }

  @Override
  public FeatureDetailsFetcher get() {
    return provideFeatureDetailsFetcher(module, pangeaConfigProvider.get());
  }

  public static MapModule_ProvideFeatureDetailsFetcherFactory create(
      MapModule module, Provider<PangeaConfig> pangeaConfigProvider) {
    return new MapModule_ProvideFeatureDetailsFetcherFactory(module, pangeaConfigProvider);
  }

  /** Proxies {@link MapModule#provideFeatureDetailsFetcher(PangeaConfig)}. */
  public static FeatureDetailsFetcher provideFeatureDetailsFetcher(
      MapModule instance, PangeaConfig pangeaConfig) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so consumers never receive a null fetcher from this path.
    return Preconditions.checkNotNull(
        instance.provideFeatureDetailsFetcher(pangeaConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
