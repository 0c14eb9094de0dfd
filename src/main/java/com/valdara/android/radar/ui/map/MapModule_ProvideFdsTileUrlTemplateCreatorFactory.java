/*
 * Supplies an FdsTileUrlTemplateCreator by reading the API key string from its provider and
 * passing it to the module's creator method. get() resolves the key, then the static proxy calls
 * the module and turns a null return into a NullPointerException carrying the message below.
 */
package com.valdara.android.radar.ui.map;

import com.weather.pangea.dal.ssds.fds.FdsTileUrlTemplateCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideFdsTileUrlTemplateCreatorFactory
    implements Factory<FdsTileUrlTemplateCreator> {
  private final MapModule module;

  private final Provider<String> ssdsApiKeyProvider;

  public MapModule_ProvideFdsTileUrlTemplateCreatorFactory(
      MapModule module, Provider<String> ssdsApiKeyProvider) {
    this.module = module;
    this.ssdsApiKeyProvider = ssdsApiKeyProvider;
  }

  @Override
  public FdsTileUrlTemplateCreator get() {
    // The key is fetched anew at each call and the module is called again, with no caching in this
    // class.
    return provideFdsTileUrlTemplateCreator(module, ssdsApiKeyProvider.get());
  }

  public static MapModule_ProvideFdsTileUrlTemplateCreatorFactory create(
      MapModule module, Provider<String> ssdsApiKeyProvider) {
    return new MapModule_ProvideFdsTileUrlTemplateCreatorFactory(module, ssdsApiKeyProvider);
  }

  /** Proxies {@link MapModule#provideFdsTileUrlTemplateCreator(String)}. */
  public static FdsTileUrlTemplateCreator provideFdsTileUrlTemplateCreator(
      MapModule instance, String ssdsApiKey) {
    return Preconditions.checkNotNull(
        instance.provideFdsTileUrlTemplateCreator(ssdsApiKey),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
