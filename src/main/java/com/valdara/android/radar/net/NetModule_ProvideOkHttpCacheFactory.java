/*
 * Builds an okhttp3 Cache by reading a cache directory and a size in megabytes from two providers
 * and passing both to the module's provideOkHttpCache. get() resolves the providers and then
 * delegates to the public static helper, which can also be called directly with values already in
 * hand.
 */
package com.valdara.android.radar.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.io.File;
import okhttp3.Cache;

/**
 * Dagger factory for NetModule.provideOkHttpCache, in the generated style. Nothing is cached
 * here; the component wraps it in DoubleCheck.
 */
public final class NetModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  /**
   * These are held as providers rather than values, so each get() resolves the directory and the
   * size again.
   */
  private final Provider<File> cacheDirProvider;

  private final Provider<Integer> httpCacheSizeMbProvider;

  public NetModule_ProvideOkHttpCacheFactory(NetModule module, Provider<File> cacheDirProvider, Provider<Integer> httpCacheSizeMbProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
    this.httpCacheSizeMbProvider = httpCacheSizeMbProvider;
  }

  @Override
  public Cache get() {
    // The Integer from httpCacheSizeMbProvider is auto-unboxed to int here, so a null size throws
    // NullPointerException before the module runs.
    return provideOkHttpCache(module, cacheDirProvider.get(), httpCacheSizeMbProvider.get());
  }

  public static NetModule_ProvideOkHttpCacheFactory create(NetModule module, Provider<File> cacheDirProvider, Provider<Integer> httpCacheSizeMbProvider) {
    return new NetModule_ProvideOkHttpCacheFactory(module, cacheDirProvider, httpCacheSizeMbProvider);
  }

  /**
   * A null Cache from the module becomes a NullPointerException carrying the message below.
   */
  public static Cache provideOkHttpCache(NetModule instance, File cacheDir, int httpCacheSizeMb) {
    return Preconditions.checkNotNull(instance.provideOkHttpCache(cacheDir, httpCacheSizeMb), "Cannot return null from a non-@Nullable @Provides method");
  }
}
