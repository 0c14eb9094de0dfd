/*
 * Supplies a DataProvider of Bitmap tiles by passing five dependencies to the module: a
 * PangeaConfig, three strings for the API key, tile server host and product set, and a
 * DownloadManager. get() resolves each provider in that order and hands the values to the static
 * proxy, which calls the module and rejects a null result.
 */
package com.valdara.android.radar.ui.map;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideTileServerDataProviderFactory
    implements Factory<DataProvider<Bitmap>> {
  private final MapModule module;

  private final Provider<PangeaConfig> pangeaConfigProvider;

  private final Provider<String> ssdsApiKeyProvider;

  /**
   * Three Provider<String> fields sit side by side, and only their position in the constructor and
   * in create ties each to its meaning, so reordering the arguments still compiles yet swaps key,
   * host and product set.
   */
  private final Provider<String> ssdsTileServerHostProvider;

  private final Provider<String> ssdsProductSetProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  public MapModule_ProvideTileServerDataProviderFactory(
      MapModule module,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<String> ssdsApiKeyProvider,
      Provider<String> ssdsTileServerHostProvider,
      Provider<String> ssdsProductSetProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.module = module;
    this.pangeaConfigProvider = pangeaConfigProvider;
    this.ssdsApiKeyProvider = ssdsApiKeyProvider;
    this.ssdsTileServerHostProvider = ssdsTileServerHostProvider;
    this.ssdsProductSetProvider = ssdsProductSetProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DataProvider<Bitmap> get() {
    // Every call re-reads all five providers and calls the module again; nothing is cached in this
    // class.
    return provideTileServerDataProvider(
        module,
        pangeaConfigProvider.get(),
        ssdsApiKeyProvider.get(),
        ssdsTileServerHostProvider.get(),
        ssdsProductSetProvider.get(),
        downloadManagerProvider.get());
  }

  public static MapModule_ProvideTileServerDataProviderFactory create(
      MapModule module,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<String> ssdsApiKeyProvider,
      Provider<String> ssdsTileServerHostProvider,
      Provider<String> ssdsProductSetProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new MapModule_ProvideTileServerDataProviderFactory(
        module,
        pangeaConfigProvider,
        ssdsApiKeyProvider,
        ssdsTileServerHostProvider,
        ssdsProductSetProvider,
        downloadManagerProvider);
  }

  /** Proxies {@link MapModule#provideTileServerDataProvider(PangeaConfig, String, String, String, DownloadManager)}. */
  public static DataProvider<Bitmap> provideTileServerDataProvider(
      MapModule instance,
      PangeaConfig pangeaConfig,
      String ssdsApiKey,
      String ssdsHost,
      String ssdsProductSet,
      DownloadManager downloadManager) {
    // The proxy names the host parameter ssdsHost while the field is ssdsTileServerHostProvider;
    // it is the same value, passed fourth. A null module result raises NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        instance.provideTileServerDataProvider(
            pangeaConfig, ssdsApiKey, ssdsHost, ssdsProductSet, downloadManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
