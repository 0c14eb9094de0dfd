/*
 * Builds the PrivacyKitDb by giving a Context to PrivacyKitModule.privacyKitDb$library_release.
 * The Context Provider is read at each get. The DAO factories in this package take a
 * Provider<PrivacyKitDb> that this class can fill, so it sits between the application Context
 * factory and the DAO factories.
 */
package com.weather.privacy;

import android.content.Context;

import com.weather.privacy.database.PrivacyKitDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PrivacyKitDb$library_releaseFactory implements Factory<PrivacyKitDb> {
  private final PrivacyKitModule module;

  private final Provider<Context> contextProvider;

  public PrivacyKitModule_PrivacyKitDb$library_releaseFactory(PrivacyKitModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrivacyKitDb get() {
    // The Context is fetched before the module runs; a null database from the module throws
    // NullPointerException here.
    return Preconditions.checkNotNull(module.privacyKitDb$library_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PrivacyKitDb$library_releaseFactory create(PrivacyKitModule module, Provider<Context> contextProvider) {
    return new PrivacyKitModule_PrivacyKitDb$library_releaseFactory(module, contextProvider);
  }

  public static PrivacyKitDb proxyPrivacyKitDb$library_release(PrivacyKitModule instance, Context context) {
    return Preconditions.checkNotNull(instance.privacyKitDb$library_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
