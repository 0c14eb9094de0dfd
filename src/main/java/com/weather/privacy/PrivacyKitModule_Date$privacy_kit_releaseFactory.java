/*
 * Supplies a java.util.Date by asking the held module on each get(). The factory stores no date,
 * so whether callers see one shared value depends on the module method.
 */
package com.weather.privacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Date;

public final class PrivacyKitModule_Date$privacy_kit_releaseFactory implements Factory<Date> {
  private final PrivacyKitModule module;

  public PrivacyKitModule_Date$privacy_kit_releaseFactory(PrivacyKitModule module) {
    this.module = module;
  }

  @Override
  public Date get() {
    return date$privacy_kit_release(module);
  }

  public static PrivacyKitModule_Date$privacy_kit_releaseFactory create(PrivacyKitModule module) {
    return new PrivacyKitModule_Date$privacy_kit_releaseFactory(module);
  }

  public static Date date$privacy_kit_release(PrivacyKitModule instance) {
    // A null date throws NullPointerException here.
    return Preconditions.checkNotNull(
        instance.date$privacy_kit_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
