/*
 * Supplies PrivacyKitConfig from the held module with a non-null check. The PrivacyConfigApi
 * factory in this package also asks for this type through a Provider.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_PrivacyKitConfig$privacy_kit_releaseFactory implements Factory<PrivacyKitConfig> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_PrivacyKitConfig$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public PrivacyKitConfig get() {
    return privacyKitConfig$privacy_kit_release(module);
  }

  public static PrivacyKitModule_PrivacyKitConfig$privacy_kit_releaseFactory create(
      PrivacyKitModule module) {
    return new PrivacyKitModule_PrivacyKitConfig$privacy_kit_releaseFactory(module);
  }

  /**
   * Every call re-invokes the module method; the result is not stored in this class.
   */
  public static PrivacyKitConfig privacyKitConfig$privacy_kit_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(
        instance.privacyKitConfig$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
