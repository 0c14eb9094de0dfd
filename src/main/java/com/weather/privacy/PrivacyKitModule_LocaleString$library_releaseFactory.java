/*
 * Provides a String from PrivacyKitModule.localeString$library_release to Dagger consumers; the
 * factory wraps one module and adds only a null check.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_LocaleString$library_releaseFactory implements Factory<String> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_LocaleString$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // An empty string passes this check; only null throws NullPointerException.
    return Preconditions.checkNotNull(module.localeString$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_LocaleString$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_LocaleString$library_releaseFactory(module);
  }

  /**
   * Static path for callers that hold a module but no factory, with the same result and the same
   * check as get.
   */
  public static String proxyLocaleString$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.localeString$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
