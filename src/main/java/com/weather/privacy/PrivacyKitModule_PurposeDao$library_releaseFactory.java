/*
 * Yields a PurposeDao by passing a PrivacyKitDb to PrivacyKitModule.purposeDao$library_release, in
 * the same shape as the PrivacyConfigDao factory: one database Provider, read at each get.
 */
package com.weather.privacy;

import com.weather.privacy.database.PrivacyKitDb;
import com.weather.privacy.database.PurposeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PurposeDao$library_releaseFactory implements Factory<PurposeDao> {
  private final PrivacyKitModule module;

  /**
   * Whether this DAO and the PrivacyConfigDao share a database depends on what this Provider
   * returns, not on this class.
   */
  private final Provider<PrivacyKitDb> privacyKitDbProvider;

  public PrivacyKitModule_PurposeDao$library_releaseFactory(PrivacyKitModule module, Provider<PrivacyKitDb> privacyKitDbProvider) {
    this.module = module;
    this.privacyKitDbProvider = privacyKitDbProvider;
  }

  @Override
  public PurposeDao get() {
    // The database is resolved before the module call; a null DAO throws NullPointerException with
    // the shown message.
    return Preconditions.checkNotNull(module.purposeDao$library_release(privacyKitDbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PurposeDao$library_releaseFactory create(PrivacyKitModule module, Provider<PrivacyKitDb> privacyKitDbProvider) {
    return new PrivacyKitModule_PurposeDao$library_releaseFactory(module, privacyKitDbProvider);
  }

  public static PurposeDao proxyPurposeDao$library_release(PrivacyKitModule instance, PrivacyKitDb privacyKitDb) {
    return Preconditions.checkNotNull(instance.purposeDao$library_release(privacyKitDb), "Cannot return null from a non-@Nullable @Provides method");
  }
}
