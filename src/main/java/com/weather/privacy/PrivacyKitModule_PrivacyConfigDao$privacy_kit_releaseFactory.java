/*
 * Supplies PrivacyConfigDao by obtaining the PrivacyKitDb from its provider and handing it to the
 * module's provider method. The database is looked up on each get() rather than at construction,
 * so the factory can be wired before any database is requested.
 */
package com.weather.privacy;

import com.weather.privacy.database.PrivacyConfigDao;
import com.weather.privacy.database.PrivacyKitDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PrivacyConfigDao$privacy_kit_releaseFactory implements Factory<PrivacyConfigDao> {
  private final PrivacyKitModule module;

  private final Provider<PrivacyKitDb> privacyKitDbProvider;

  public PrivacyKitModule_PrivacyConfigDao$privacy_kit_releaseFactory(PrivacyKitModule module,
      Provider<PrivacyKitDb> privacyKitDbProvider) {
    this.module = module;
    this.privacyKitDbProvider = privacyKitDbProvider;
  }

  @Override
  public PrivacyConfigDao get() {
    return privacyConfigDao$privacy_kit_release(module, privacyKitDbProvider.get());
  }

  public static PrivacyKitModule_PrivacyConfigDao$privacy_kit_releaseFactory create(
      PrivacyKitModule module, Provider<PrivacyKitDb> privacyKitDbProvider) {
    return new PrivacyKitModule_PrivacyConfigDao$privacy_kit_releaseFactory(module, privacyKitDbProvider);
  }

  /**
   * Takes an already-resolved database so a caller can invoke the module directly; a null DAO
   * throws NullPointerException.
   */
  public static PrivacyConfigDao privacyConfigDao$privacy_kit_release(PrivacyKitModule instance,
      PrivacyKitDb db) {
    return Preconditions.checkNotNull(
        instance.privacyConfigDao$privacy_kit_release(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
