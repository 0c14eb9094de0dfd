/*
 * Supplies the OkHttpClient returned by PrivacyKitModule.okHttpClient$library_release to a Dagger
 * graph, rejecting null in both get and the static proxy method.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class PrivacyKitModule_OkHttpClient$library_releaseFactory implements Factory<OkHttpClient> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_OkHttpClient$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // No client is stored here, so repeated calls to get reuse a client only if the module method
    // returns the same one.
    return Preconditions.checkNotNull(module.okHttpClient$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_OkHttpClient$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_OkHttpClient$library_releaseFactory(module);
  }

  public static OkHttpClient proxyOkHttpClient$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.okHttpClient$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
