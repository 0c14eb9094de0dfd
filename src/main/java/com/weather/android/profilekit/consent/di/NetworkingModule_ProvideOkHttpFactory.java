/*
 * Dagger factory that supplies the OkHttpClient from NetworkingModule.provideOkHttp; it takes no
 * other inputs and throws NullPointerException if the module returns null.
 */
package com.weather.android.profilekit.consent.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkingModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideOkHttpFactory(NetworkingModule module) {
    this.module = module;
  }

  /**
   * Calls into the module on every request, so any reuse of one client depends on scoping applied
   * around this factory.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttp(module);
  }

  public static NetworkingModule_ProvideOkHttpFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideOkHttpFactory(module);
  }

  public static OkHttpClient provideOkHttp(NetworkingModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOkHttp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
