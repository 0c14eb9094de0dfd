/*
 * Dagger factory that supplies the Application from PrivacyKitModule. Both get and the static
 * application$library_release call the module method of that name and throw a NullPointerException
 * with the message if it returns null.
 */
package com.weather.privacy;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyKitModule_Application$library_releaseFactory implements Factory<Application> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_Application$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application$library_release(module);
  }

  public static Application application$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.application$library_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_Application$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_Application$library_releaseFactory(module);
  }
}
