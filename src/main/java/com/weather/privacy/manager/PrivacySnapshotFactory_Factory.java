/*
 * Supplies PrivacySnapshotFactory instances for Dagger from six Providers. The consent provider,
 * consent updater, config repository and purpose DAO are resolved each time get() runs. The kit
 * config and Date Providers are passed through as Providers, so the built factory can read them
 * later. create() collects the Providers, and newInstance() calls the constructor.
 */
package com.weather.privacy.manager;

import com.weather.privacy.ConsentProvider;
import com.weather.privacy.PrivacyKitConfig;
import com.weather.privacy.config.PrivacyConfigRepository;
import com.weather.privacy.consent.ConsentUpdater;
import com.weather.privacy.database.PurposeDao;

import dagger.internal.Factory;

import java.util.Date;

import javax.inject.Provider;

public final class PrivacySnapshotFactory_Factory implements Factory<PrivacySnapshotFactory> {
  private final Provider<ConsentProvider> consentProvider;

  private final Provider<ConsentUpdater> consentUpdaterProvider;

  private final Provider<PrivacyConfigRepository> configRepositoryProvider;

  private final Provider<PurposeDao> purposeDaoProvider;

  private final Provider<PrivacyKitConfig> kitConfigProvider;

  /**
   * Kept as a Provider rather than a Date so that, depending on its binding, each later get() by
   * the snapshot factory can yield a fresh value instead of one fixed when the factory was built.
   */
  private final Provider<Date> dateProvider;

  public PrivacySnapshotFactory_Factory(Provider<ConsentProvider> consentProvider,
      Provider<ConsentUpdater> consentUpdaterProvider,
      Provider<PrivacyConfigRepository> configRepositoryProvider,
      Provider<PurposeDao> purposeDaoProvider, Provider<PrivacyKitConfig> kitConfigProvider,
      Provider<Date> dateProvider) {
    this.consentProvider = consentProvider;
    this.consentUpdaterProvider = consentUpdaterProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.purposeDaoProvider = purposeDaoProvider;
    this.kitConfigProvider = kitConfigProvider;
    this.dateProvider = dateProvider;
  }

  @Override
  public PrivacySnapshotFactory get() {
    // Four Providers are resolved now, once per call. kitConfigProvider and dateProvider go
    // through untouched, which is why newInstance takes those two as Provider types.
    return newInstance(consentProvider.get(), consentUpdaterProvider.get(), configRepositoryProvider.get(), purposeDaoProvider.get(), kitConfigProvider, dateProvider);
  }

  public static PrivacySnapshotFactory_Factory create(Provider<ConsentProvider> consentProvider,
      Provider<ConsentUpdater> consentUpdaterProvider,
      Provider<PrivacyConfigRepository> configRepositoryProvider,
      Provider<PurposeDao> purposeDaoProvider, Provider<PrivacyKitConfig> kitConfigProvider,
      Provider<Date> dateProvider) {
    return new PrivacySnapshotFactory_Factory(consentProvider, consentUpdaterProvider, configRepositoryProvider, purposeDaoProvider, kitConfigProvider, dateProvider);
  }

  public static PrivacySnapshotFactory newInstance(ConsentProvider consentProvider,
      ConsentUpdater consentUpdater, PrivacyConfigRepository configRepository,
      PurposeDao purposeDao, Provider<PrivacyKitConfig> kitConfigProvider, Provider<Date> dateProvider) {
    return new PrivacySnapshotFactory(consentProvider, consentUpdater, configRepository, purposeDao, kitConfigProvider, dateProvider);
  }
}
