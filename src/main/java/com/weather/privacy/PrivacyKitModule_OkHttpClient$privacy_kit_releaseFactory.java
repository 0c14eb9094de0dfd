/*
 * Supplies an OkHttpClient from the held module. The same type is the only input of the
 * Retrofit.Builder factory in this package.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class PrivacyKitModule_OkHttpClient$privacy_kit_releaseFactory implements Factory<OkHttpClient> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_OkHttpClient$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient$privacy_kit_release(module);
  }

  public static PrivacyKitModule_OkHttpClient$privacy_kit_releaseFactory create(
      PrivacyKitModule module) {
    return new PrivacyKitModule_OkHttpClient$privacy_kit_releaseFactory(module);
  }

  /**
   * Each call asks the module again, so whether callers share one client depends on the module's
   * method, not on this class.
   */
  public static OkHttpClient okHttpClient$privacy_kit_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(
        instance.okHttpClient$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
