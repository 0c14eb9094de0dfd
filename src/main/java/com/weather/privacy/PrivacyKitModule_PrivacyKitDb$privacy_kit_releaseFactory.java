/*
 * Supplies PrivacyKitDb by resolving a Context from its provider, passing it to the module's
 * provider method and checking the result for null. The DAO factories in this package take
 * PrivacyKitDb through a Provider, so a database is requested whenever they call get() on it.
 */
package com.weather.privacy;

import android.content.Context;

import com.weather.privacy.database.PrivacyKitDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PrivacyKitDb$privacy_kit_releaseFactory implements Factory<PrivacyKitDb> {
  private final PrivacyKitModule module;

  private final Provider<Context> contextProvider;

  public PrivacyKitModule_PrivacyKitDb$privacy_kit_releaseFactory(PrivacyKitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrivacyKitDb get() {
    // The Context is fetched on each call, before the module method runs.
    return privacyKitDb$privacy_kit_release(module, contextProvider.get());
  }

  public static PrivacyKitModule_PrivacyKitDb$privacy_kit_releaseFactory create(
      PrivacyKitModule module, Provider<Context> contextProvider) {
    return new PrivacyKitModule_PrivacyKitDb$privacy_kit_releaseFactory(module, contextProvider);
  }

  public static PrivacyKitDb privacyKitDb$privacy_kit_release(PrivacyKitModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.privacyKitDb$privacy_kit_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
