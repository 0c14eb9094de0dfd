/*
 * Supplies a String from the module's locale provider method; get() delegates to the static
 * helper, which calls the module and refuses null.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_LocaleString$privacy_kit_releaseFactory implements Factory<String> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_LocaleString$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return localeString$privacy_kit_release(module);
  }

  public static PrivacyKitModule_LocaleString$privacy_kit_releaseFactory create(
      PrivacyKitModule module) {
    return new PrivacyKitModule_LocaleString$privacy_kit_releaseFactory(module);
  }

  /**
   * An empty string passes this check; only null triggers the NullPointerException with the
   * message below.
   */
  public static String localeString$privacy_kit_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(
        instance.localeString$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
