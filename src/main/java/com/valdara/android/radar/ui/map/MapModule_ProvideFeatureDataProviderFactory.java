/*
 * Supplies a FeatureDataProvider built from four dependencies: a PangeaConfig, two strings for the
 * API key and host, and a DownloadManager. get() resolves each from its own provider, then the
 * static proxy passes them in that order to the module and refuses a null result.
 */
package com.valdara.android.radar.ui.map;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.FeatureDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideFeatureDataProviderFactory
    implements Factory<FeatureDataProvider> {
  private final MapModule module;

  private final Provider<PangeaConfig> pangeaConfigProvider;

  /**
   * This and ssdsHostProvider are both Provider<String>, so only their position tells them apart;
   * swapping them in create or the constructor would still compile but pass the key as the host.
   */
  private final Provider<String> ssdsApiKeyProvider;

  private final Provider<String> ssdsHostProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  public MapModule_ProvideFeatureDataProviderFactory(
      MapModule module,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<String> ssdsApiKeyProvider,
      Provider<String> ssdsHostProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.module = module;
    this.pangeaConfigProvider = pangeaConfigProvider;
    this.ssdsApiKeyProvider = ssdsApiKeyProvider;
    this.ssdsHostProvider = ssdsHostProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public FeatureDataProvider get() {
    // The providers are queried in argument order on every call, and no result is held between
    // calls.
    return provideFeatureDataProvider(
        module,
        pangeaConfigProvider.get(),
        ssdsApiKeyProvider.get(),
        ssdsHostProvider.get(),
        downloadManagerProvider.get());
  }

  public static MapModule_ProvideFeatureDataProviderFactory create(
      MapModule module,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<String> ssdsApiKeyProvider,
      Provider<String> ssdsHostProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new MapModule_ProvideFeatureDataProviderFactory(
        module,
        pangeaConfigProvider,
        ssdsApiKeyProvider,
        ssdsHostProvider,
        downloadManagerProvider);
  }

  /** Proxies {@link MapModule#provideFeatureDataProvider(PangeaConfig, String, String, DownloadManager)}. */
  public static FeatureDataProvider provideFeatureDataProvider(
      MapModule instance,
      PangeaConfig pangeaConfig,
      String ssdsApiKey,
      String ssdsHost,
      DownloadManager dm) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        instance.provideFeatureDataProvider(pangeaConfig, ssdsApiKey, ssdsHost, dm),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
