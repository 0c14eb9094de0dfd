/*
 * Supplies the ConsentProvider binding: get() forwards the module captured at construction to a
 * static helper, which calls the module's provider method and fails fast on null.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_ConsentProvider$privacy_kit_releaseFactory implements Factory<ConsentProvider> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_ConsentProvider$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public ConsentProvider get() {
    return consentProvider$privacy_kit_release(module);
  }

  public static PrivacyKitModule_ConsentProvider$privacy_kit_releaseFactory create(
      PrivacyKitModule module) {
    return new PrivacyKitModule_ConsentProvider$privacy_kit_releaseFactory(module);
  }

  /**
   * Static, so it can be called without a factory instance; each call asks the module again, and
   * nothing is cached in this class.
   */
  public static ConsentProvider consentProvider$privacy_kit_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(
        instance.consentProvider$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
