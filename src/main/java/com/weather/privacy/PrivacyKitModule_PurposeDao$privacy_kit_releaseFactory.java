/*
 * Supplies PurposeDao by resolving PrivacyKitDb from its provider and passing it to the module's
 * provider method. This is the same path the PrivacyConfigDao factory uses, with a different
 * module method. The database is not touched until get() runs.
 */
package com.weather.privacy;

import com.weather.privacy.database.PrivacyKitDb;
import com.weather.privacy.database.PurposeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PurposeDao$privacy_kit_releaseFactory implements Factory<PurposeDao> {
  private final PrivacyKitModule module;

  private final Provider<PrivacyKitDb> privacyKitDbProvider;

  public PrivacyKitModule_PurposeDao$privacy_kit_releaseFactory(PrivacyKitModule module,
      Provider<PrivacyKitDb> privacyKitDbProvider) {
    this.module = module;
    this.privacyKitDbProvider = privacyKitDbProvider;
  }

  @Override
  public PurposeDao get() {
    return purposeDao$privacy_kit_release(module, privacyKitDbProvider.get());
  }

  public static PrivacyKitModule_PurposeDao$privacy_kit_releaseFactory create(
      PrivacyKitModule module, Provider<PrivacyKitDb> privacyKitDbProvider) {
    return new PrivacyKitModule_PurposeDao$privacy_kit_releaseFactory(module, privacyKitDbProvider);
  }

  /**
   * Static form for callers that already hold the database; a null DAO from the module throws
   * NullPointerException.
   */
  public static PurposeDao purposeDao$privacy_kit_release(PrivacyKitModule instance,
      PrivacyKitDb db) {
    return Preconditions.checkNotNull(
        instance.purposeDao$privacy_kit_release(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
