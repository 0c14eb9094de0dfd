/*
 * Dagger factory that builds the AccountApi from a Retrofit.Builder. Each get() first pulls a
 * builder from the injected provider, then passes it to NetworkingModule.provideAccountApi, and
 * rejects a null result with a NullPointerException.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.consent.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideAccountApiFactory implements Factory<AccountApi> {
  private final NetworkingModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public NetworkingModule_ProvideAccountApiFactory(
      NetworkingModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public AccountApi get() {
    // The builder is fetched on every call, so the scoping of the Retrofit.Builder binding decides
    // whether separate AccountApi instances share one builder.
    return provideAccountApi(module, retrofitBuilderProvider.get());
  }

  public static NetworkingModule_ProvideAccountApiFactory create(
      NetworkingModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new NetworkingModule_ProvideAccountApiFactory(module, retrofitBuilderProvider);
  }

  public static AccountApi provideAccountApi(
      NetworkingModule instance, Retrofit.Builder restAdapter) {
    return Preconditions.checkNotNull(
        instance.provideAccountApi(restAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
