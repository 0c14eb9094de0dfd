/*
 * Yields a PrivacyConfigDao by handing a PrivacyKitDb to
 * PrivacyKitModule.privacyConfigDao$library_release. The database comes from a Provider that is
 * read on each get, so whether successive DAOs share one database depends on that Provider, not on
 * this class.
 */
package com.weather.privacy;

import com.weather.privacy.database.PrivacyConfigDao;
import com.weather.privacy.database.PrivacyKitDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PrivacyConfigDao$library_releaseFactory implements Factory<PrivacyConfigDao> {
  private final PrivacyKitModule module;

  private final Provider<PrivacyKitDb> privacyKitDbProvider;

  public PrivacyKitModule_PrivacyConfigDao$library_releaseFactory(PrivacyKitModule module, Provider<PrivacyKitDb> privacyKitDbProvider) {
    this.module = module;
    this.privacyKitDbProvider = privacyKitDbProvider;
  }

  @Override
  public PrivacyConfigDao get() {
    // Resolves the database first, then lets the module derive the DAO from it; a null DAO throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.privacyConfigDao$library_release(privacyKitDbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PrivacyConfigDao$library_releaseFactory create(PrivacyKitModule module, Provider<PrivacyKitDb> privacyKitDbProvider) {
    return new PrivacyKitModule_PrivacyConfigDao$library_releaseFactory(module, privacyKitDbProvider);
  }

  /**
   * Calls the module directly with an already resolved database.
   */
  public static PrivacyConfigDao proxyPrivacyConfigDao$library_release(PrivacyKitModule instance, PrivacyKitDb privacyKitDb) {
    return Preconditions.checkNotNull(instance.privacyConfigDao$library_release(privacyKitDb), "Cannot return null from a non-@Nullable @Provides method");
  }
}
