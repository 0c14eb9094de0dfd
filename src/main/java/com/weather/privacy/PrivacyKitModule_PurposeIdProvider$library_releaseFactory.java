/*
 * Supplies the PurposeIdProvider from PrivacyKitModule.purposeIdProvider$library_release, taking
 * nothing but the module, and null-checks it in both get and the static proxy method.
 */
package com.weather.privacy;

import com.weather.privacy.config.PurposeIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_PurposeIdProvider$library_releaseFactory implements Factory<PurposeIdProvider> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_PurposeIdProvider$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public PurposeIdProvider get() {
    // Each get goes back to the module, so holding the factory does not pin a single
    // PurposeIdProvider.
    return Preconditions.checkNotNull(module.purposeIdProvider$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PurposeIdProvider$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_PurposeIdProvider$library_releaseFactory(module);
  }

  /**
   * For callers that hold the module directly and need no factory.
   */
  public static PurposeIdProvider proxyPurposeIdProvider$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.purposeIdProvider$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
