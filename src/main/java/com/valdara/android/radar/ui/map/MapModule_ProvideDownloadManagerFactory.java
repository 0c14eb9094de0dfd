/*
 * Supplies a DownloadManager to the injection graph by taking a PangeaConfig from its provider and
 * handing it to the module's provideDownloadManager. The instance get() and the static proxy share
 * one path: get() resolves the dependency, and the proxy calls the module and rejects a null
 * result.
 */
package com.valdara.android.radar.ui.map;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final MapModule module;

  private final Provider<PangeaConfig> pangeaConfigProvider;

  public MapModule_ProvideDownloadManagerFactory(
      MapModule module, Provider<PangeaConfig> pangeaConfigProvider) {
    this.module = module;
    this.pangeaConfigProvider = pangeaConfigProvider;
  }

  @Override
  public DownloadManager get() {
    // Each call asks the provider again and calls the module again, so nothing is cached here.
    return provideDownloadManager(module, pangeaConfigProvider.get());
  }

  public static MapModule_ProvideDownloadManagerFactory create(
      MapModule module, Provider<PangeaConfig> pangeaConfigProvider) {
    return new MapModule_ProvideDownloadManagerFactory(module, pangeaConfigProvider);
  }

  /** Proxies {@link MapModule#provideDownloadManager(PangeaConfig)}. */
  public static DownloadManager provideDownloadManager(
      MapModule instance, PangeaConfig pangeaConfig) {
    return Preconditions.checkNotNull(
        instance.provideDownloadManager(pangeaConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
