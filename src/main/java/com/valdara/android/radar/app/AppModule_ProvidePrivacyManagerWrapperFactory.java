/*
 * Supplies the PrivacyManagerWrapper built by AppModule; both get() and the static helper call the
 * module each time, so whether one wrapper is shared depends on the module or an outer scope, not
 * on this class.
 */
package com.valdara.android.radar.app;

import com.valdara.android.radar.privacy.PrivacyManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePrivacyManagerWrapperFactory implements Factory<PrivacyManagerWrapper> {
  private final AppModule module;

  public AppModule_ProvidePrivacyManagerWrapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PrivacyManagerWrapper get() {
    return providePrivacyManagerWrapper(module);
  }

  public static AppModule_ProvidePrivacyManagerWrapperFactory create(AppModule module) {
    return new AppModule_ProvidePrivacyManagerWrapperFactory(module);
  }

  public static PrivacyManagerWrapper providePrivacyManagerWrapper(AppModule instance) {
    // Rejects a null wrapper with NullPointerException carrying this message, so a misconfigured
    // module fails at lookup rather than later at use.
    return Preconditions.checkNotNull(instance.providePrivacyManagerWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
