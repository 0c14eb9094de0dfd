/*
 * Supplies Prefs from the held module. PrivacyStringPrefUpdater_Factory in this package also asks
 * for this type through a Provider.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_Prefs$privacy_kit_releaseFactory implements Factory<Prefs> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_Prefs$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public Prefs get() {
    return prefs$privacy_kit_release(module);
  }

  public static PrivacyKitModule_Prefs$privacy_kit_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_Prefs$privacy_kit_releaseFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static Prefs prefs$privacy_kit_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(
        instance.prefs$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
