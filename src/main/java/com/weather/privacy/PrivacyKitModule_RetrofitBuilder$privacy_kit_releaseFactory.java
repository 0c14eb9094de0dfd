/*
 * Supplies a Retrofit.Builder from an OkHttpClient obtained through its provider, which the module
 * method receives as its only argument. The PrivacyConfigApi factory in this package asks for a
 * Retrofit.Builder provider, so this is the type that step consumes.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory implements Factory<Retrofit.Builder> {
  private final PrivacyKitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory(PrivacyKitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The client is resolved on each call; whether the same client comes back depends on the
    // provider passed in.
    return retrofitBuilder$privacy_kit_release(module, okHttpClientProvider.get());
  }

  public static PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory create(
      PrivacyKitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit.Builder retrofitBuilder$privacy_kit_release(PrivacyKitModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.retrofitBuilder$privacy_kit_release(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
