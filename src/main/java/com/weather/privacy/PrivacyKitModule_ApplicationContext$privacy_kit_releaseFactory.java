/*
 * Supplies a Context to a Dagger graph by delegating to one provider method on the module held
 * since construction. get() and the static helper share that path, so both go through the same
 * null check.
 */
package com.weather.privacy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_ApplicationContext$privacy_kit_releaseFactory implements Factory<Context> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_ApplicationContext$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return applicationContext$privacy_kit_release(module);
  }

  public static PrivacyKitModule_ApplicationContext$privacy_kit_releaseFactory create(
      PrivacyKitModule module) {
    return new PrivacyKitModule_ApplicationContext$privacy_kit_releaseFactory(module);
  }

  public static Context applicationContext$privacy_kit_release(PrivacyKitModule instance) {
    // A null from the module throws NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        instance.applicationContext$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
