/*
 * Produces the PrivacyConfigApi by passing a Retrofit.Builder and a PrivacyKitConfig to
 * PrivacyKitModule.privacyConfigApi$library_release. Both inputs come from Providers that are
 * resolved at each get rather than at construction, so building this factory creates neither
 * dependency. The static proxy method takes them already resolved instead.
 */
package com.weather.privacy;

import com.weather.privacy.api.PrivacyConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PrivacyKitModule_PrivacyConfigApi$library_releaseFactory implements Factory<PrivacyConfigApi> {
  private final PrivacyKitModule module;

  /**
   * Supplies the first argument to the module method and is asked once per get.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<PrivacyKitConfig> privacyKitConfigProvider;

  public PrivacyKitModule_PrivacyConfigApi$library_releaseFactory(PrivacyKitModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<PrivacyKitConfig> privacyKitConfigProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.privacyKitConfigProvider = privacyKitConfigProvider;
  }

  @Override
  public PrivacyConfigApi get() {
    // Java evaluates arguments left to right, so the builder provider is queried before the config
    // provider; the module's result is then null-checked.
    return Preconditions.checkNotNull(module.privacyConfigApi$library_release(retrofitBuilderProvider.get(), privacyKitConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PrivacyConfigApi$library_releaseFactory create(PrivacyKitModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<PrivacyKitConfig> privacyKitConfigProvider) {
    return new PrivacyKitModule_PrivacyConfigApi$library_releaseFactory(module, retrofitBuilderProvider, privacyKitConfigProvider);
  }

  /**
   * For callers that already hold a builder and a config; no Provider is touched.
   */
  public static PrivacyConfigApi proxyPrivacyConfigApi$library_release(PrivacyKitModule instance, Retrofit.Builder retrofitBuilder, PrivacyKitConfig privacyKitConfig) {
    return Preconditions.checkNotNull(instance.privacyConfigApi$library_release(retrofitBuilder, privacyKitConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
