/*
 * Supplies PurposeIdProvider from the held module with no other inputs. get() and the static
 * helper follow one path, so the null check applies however the value is requested.
 */
package com.weather.privacy;

import com.weather.privacy.config.PurposeIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_PurposeIdProvider$privacy_kit_releaseFactory implements Factory<PurposeIdProvider> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_PurposeIdProvider$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public PurposeIdProvider get() {
    return purposeIdProvider$privacy_kit_release(module);
  }

  public static PrivacyKitModule_PurposeIdProvider$privacy_kit_releaseFactory create(
      PrivacyKitModule module) {
    return new PrivacyKitModule_PurposeIdProvider$privacy_kit_releaseFactory(module);
  }

  /**
   * Returns the same reference the module returns when it is non-null; nothing is cached here.
   */
  public static PurposeIdProvider purposeIdProvider$privacy_kit_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(
        instance.purposeIdProvider$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
