/*
 * Supplies a ConsentProvider from PrivacyKitModule.consentProvider$library_release to a Dagger
 * graph, either through get on a factory made by the constructor or create, or through the static
 * proxy method.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_ConsentProvider$library_releaseFactory implements Factory<ConsentProvider> {
  /**
   * The only state; it is final, so it is held for the factory's lifetime and never swapped.
   */
  private final PrivacyKitModule module;

  public PrivacyKitModule_ConsentProvider$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public ConsentProvider get() {
    // A null from the module fails here with NullPointerException rather than later at the
    // injection site.
    return Preconditions.checkNotNull(module.consentProvider$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_ConsentProvider$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_ConsentProvider$library_releaseFactory(module);
  }

  public static ConsentProvider proxyConsentProvider$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.consentProvider$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
