/*
 * Provides a java.util.Date by asking PrivacyKitModule.date$library_release; get and the static
 * proxy method both null-check the result.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Date;

public final class PrivacyKitModule_Date$library_releaseFactory implements Factory<Date> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_Date$library_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public Date get() {
    // Each get asks the module again, so whether two calls return the same Date or different ones
    // depends only on the module method.
    return Preconditions.checkNotNull(module.date$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_Date$library_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_Date$library_releaseFactory(module);
  }

  public static Date proxyDate$library_release(PrivacyKitModule instance) {
    return Preconditions.checkNotNull(instance.date$library_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
