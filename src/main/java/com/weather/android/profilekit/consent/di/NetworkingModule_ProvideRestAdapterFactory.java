/*
 * Dagger factory producing a Retrofit.Builder: get() resolves an OkHttpClient from its provider
 * and hands it to NetworkingModule.provideRestAdapter, failing with NullPointerException on a null
 * builder.
 */
package com.weather.android.profilekit.consent.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideRestAdapterFactory implements Factory<Retrofit.Builder> {
  private final NetworkingModule module;

  /**
   * Resolved inside get(), not at construction, so creating this factory does not create a client.
   */
  private final Provider<OkHttpClient> clientProvider;

  public NetworkingModule_ProvideRestAdapterFactory(
      NetworkingModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRestAdapter(module, clientProvider.get());
  }

  public static NetworkingModule_ProvideRestAdapterFactory create(
      NetworkingModule module, Provider<OkHttpClient> clientProvider) {
    return new NetworkingModule_ProvideRestAdapterFactory(module, clientProvider);
  }

  /**
   * Static form used by get(); callers that already have a client can also use it without going
   * through a provider.
   */
  public static Retrofit.Builder provideRestAdapter(
      NetworkingModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRestAdapter(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
