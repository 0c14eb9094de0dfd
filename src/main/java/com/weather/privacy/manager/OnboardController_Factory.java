/*
 * Supplies OnboardController instances for Dagger by resolving its purpose id provider, purpose
 * DAO and consent updater from stored Providers and passing them to the constructor. create()
 * builds the factory from the three Providers, and get() resolves them once per call and delegates
 * to newInstance().
 */
package com.weather.privacy.manager;

import com.weather.privacy.config.PurposeIdProvider;
import com.weather.privacy.consent.ConsentUpdater;
import com.weather.privacy.database.PurposeDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardController_Factory implements Factory<OnboardController> {
  private final Provider<PurposeIdProvider> purposeIdProvider;

  private final Provider<PurposeDao> purposeDaoProvider;

  private final Provider<ConsentUpdater> consentUpdaterProvider;

  public OnboardController_Factory(Provider<PurposeIdProvider> purposeIdProvider,
      Provider<PurposeDao> purposeDaoProvider, Provider<ConsentUpdater> consentUpdaterProvider) {
    this.purposeIdProvider = purposeIdProvider;
    this.purposeDaoProvider = purposeDaoProvider;
    this.consentUpdaterProvider = consentUpdaterProvider;
  }

  @Override
  public OnboardController get() {
    // Every call resolves all three Providers and returns a new controller; nothing is cached
    // here, so any sharing comes from the Providers' bindings.
    return newInstance(purposeIdProvider.get(), purposeDaoProvider.get(), consentUpdaterProvider.get());
  }

  public static OnboardController_Factory create(Provider<PurposeIdProvider> purposeIdProvider,
      Provider<PurposeDao> purposeDaoProvider,
      Provider<ConsentUpdater> consentUpdaterProvider) {
    return new OnboardController_Factory(purposeIdProvider, purposeDaoProvider, consentUpdaterProvider);
  }

  public static OnboardController newInstance(PurposeIdProvider purposeIdProvider,
      PurposeDao purposeDao, ConsentUpdater consentUpdater) {
    return new OnboardController(purposeIdProvider, purposeDao, consentUpdater);
  }
}
