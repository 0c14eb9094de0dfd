package com.valdara.android.radar.net;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for TurboService, in the generated style. It holds providers rather than instances,
 * so each get() resolves them anew.
 */
public final class NetModule_ProvideTurboService$app_releaseFactory implements Factory<TurboService> {
  private final NetModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> domainProvider;

  public NetModule_ProvideTurboService$app_releaseFactory(
      NetModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> domainProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public TurboService get() {
    // Nothing is cached here: every call asks each provider again and calls the module method
    // once.
    return provideTurboService$app_release(module, httpClientProvider.get(), gsonProvider.get(), domainProvider.get());
  }

  public static NetModule_ProvideTurboService$app_releaseFactory create(NetModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> domainProvider) {
    return new NetModule_ProvideTurboService$app_releaseFactory(module, httpClientProvider, gsonProvider, domainProvider);
  }

  public static TurboService provideTurboService$app_release(NetModule instance,
      OkHttpClient httpClient, Gson gson, String domain) {
    // A null result from the module method fails here with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideTurboService$app_release(httpClient, gson, domain), "Cannot return null from a non-@Nullable @Provides method");
  }
}
