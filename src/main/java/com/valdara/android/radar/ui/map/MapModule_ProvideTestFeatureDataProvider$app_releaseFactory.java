/*
 * Supplies a FeatureDataProvider from the module's test-provider method, fed with a PangeaConfig,
 * an API key string and an Android Context. get() reads the three from their providers in that
 * order and passes them through the static proxy, which calls the module and rejects a null
 * result. It yields the same type as the other feature-provider factory, so which one is bound is
 * decided outside this class.
 */
package com.valdara.android.radar.ui.map;

import android.content.Context;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.FeatureDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideTestFeatureDataProvider$app_releaseFactory
    implements Factory<FeatureDataProvider> {
  private final MapModule module;

  private final Provider<PangeaConfig> pangeaConfigProvider;

  private final Provider<String> ssdsApiKeyProvider;

  private final Provider<Context> contextProvider;

  public MapModule_ProvideTestFeatureDataProvider$app_releaseFactory(
      MapModule module,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<String> ssdsApiKeyProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.pangeaConfigProvider = pangeaConfigProvider;
    this.ssdsApiKeyProvider = ssdsApiKeyProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureDataProvider get() {
    // Unlike the other feature-provider factory, this takes no host string or DownloadManager; it
    // passes a Context instead.
    return provideTestFeatureDataProvider$app_release(
        module, pangeaConfigProvider.get(), ssdsApiKeyProvider.get(), contextProvider.get());
  }

  public static MapModule_ProvideTestFeatureDataProvider$app_releaseFactory create(
      MapModule module,
      Provider<PangeaConfig> pangeaConfigProvider,
      Provider<String> ssdsApiKeyProvider,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideTestFeatureDataProvider$app_releaseFactory(
        module, pangeaConfigProvider, ssdsApiKeyProvider, contextProvider);
  }

  /** Proxies {@link MapModule#provideTestFeatureDataProvider$app_release(PangeaConfig, String, Context)}. */
  public static FeatureDataProvider provideTestFeatureDataProvider$app_release(
      MapModule instance, PangeaConfig pangeaConfig, String ssdsApiKey, Context context) {
    // A null from the module ends here in a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideTestFeatureDataProvider$app_release(pangeaConfig, ssdsApiKey, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
