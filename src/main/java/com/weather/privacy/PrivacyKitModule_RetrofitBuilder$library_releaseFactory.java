/*
 * Supplies a Retrofit.Builder for dependency injection: each get call pulls an OkHttpClient from
 * its provider and hands it to the module's builder method, rejecting a null result.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PrivacyKitModule_RetrofitBuilder$library_releaseFactory implements Factory<Retrofit.Builder> {
  private final PrivacyKitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PrivacyKitModule_RetrofitBuilder$library_releaseFactory(
      PrivacyKitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Nothing is cached here, so whether clients or builders are shared depends on the provider
    // and the module.
    return proxyRetrofitBuilder$library_release(module, okHttpClientProvider.get());
  }

  /**
   * The provider is only stored here and is not invoked until get.
   */
  public static PrivacyKitModule_RetrofitBuilder$library_releaseFactory create(
      PrivacyKitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new PrivacyKitModule_RetrofitBuilder$library_releaseFactory(
        module, okHttpClientProvider);
  }

  public static Retrofit.Builder proxyRetrofitBuilder$library_release(
      PrivacyKitModule instance, OkHttpClient okHttpClient) {
    // A null from the module method throws a NullPointerException with this message rather than
    // injecting null.
    return Preconditions.checkNotNull(
        instance.retrofitBuilder$library_release(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
