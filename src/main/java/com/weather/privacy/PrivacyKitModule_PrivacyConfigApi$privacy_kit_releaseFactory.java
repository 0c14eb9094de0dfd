/*
 * Builds the PrivacyConfigApi binding from two upstream providers, a Retrofit.Builder and the
 * PrivacyKitConfig, and passes both to one module method. The providers are only stored at
 * construction and are resolved on each get(), so building the graph creates neither a builder nor
 * a config.
 */
package com.weather.privacy;

import com.weather.privacy.api.PrivacyConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory implements Factory<PrivacyConfigApi> {
  private final PrivacyKitModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<PrivacyKitConfig> privacyKitConfigProvider;

  public PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory(PrivacyKitModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<PrivacyKitConfig> privacyKitConfigProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.privacyKitConfigProvider = privacyKitConfigProvider;
  }

  @Override
  public PrivacyConfigApi get() {
    // Java evaluates arguments left to right, so the builder is obtained before the config. If
    // either provider throws, the call stops before the module method runs.
    return privacyConfigApi$privacy_kit_release(module, retrofitBuilderProvider.get(), privacyKitConfigProvider.get());
  }

  public static PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory create(
      PrivacyKitModule module, Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<PrivacyKitConfig> privacyKitConfigProvider) {
    return new PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory(module, retrofitBuilderProvider, privacyKitConfigProvider);
  }

  public static PrivacyConfigApi privacyConfigApi$privacy_kit_release(PrivacyKitModule instance,
      Retrofit.Builder retrofitBuilder, PrivacyKitConfig privacyKitConfig) {
    return Preconditions.checkNotNull(
        instance.privacyConfigApi$privacy_kit_release(retrofitBuilder, privacyKitConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
