/*
 * Supplies the PrivacyKitConfig returned by PrivacyKitModule.privacyKitConfig$library_release.
 * Other factories in this package, such as the PrivacyConfigApi one, take a
 * Provider<PrivacyKitConfig> that this class, being a Factory, can fill.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_PrivacyKitConfig$library_releaseFactory implements Factory<PrivacyKitConfig> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_PrivacyKitConfig$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public PrivacyKitConfig get() {
    // Takes no inputs from other providers; only the module is consulted.
    return Preconditions.checkNotNull(module.privacyKitConfig$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PrivacyKitConfig$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_PrivacyKitConfig$library_releaseFactory(module);
  }

  public static PrivacyKitConfig proxyPrivacyKitConfig$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.privacyKitConfig$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
