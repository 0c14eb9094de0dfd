/*
 * Dagger factory for the ConsentRepository, which depends on five inputs: consent database,
 * account API, profile manager, logger and network manager. The factory holds a provider for each
 * and, on every get(), resolves them in that order before calling
 * ProfileModule.provideConsentRepository. It adds no caching of its own, and a null return from
 * the module becomes a NullPointerException.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.consent.ConsentDatabase;
import com.weather.android.profilekit.consent.ConsentRepository;
import com.weather.android.profilekit.consent.api.AccountApi;
import com.weather.android.profilekit.consent.api.NetworkManager;
import com.weather.android.profilekit.logging.Logger;
import com.weather.android.profilekit.profile.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideConsentRepositoryFactory
    implements Factory<ConsentRepository> {
  /**
   * Module that does the actual construction; it is held so that both get() and the static helper
   * can reach it.
   */
  private final ProfileModule module;

  private final Provider<ConsentDatabase> consentDbProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Only stores references; no provider is called until get() runs.
   */
  public ProfileModule_ProvideConsentRepositoryFactory(
      ProfileModule module,
      Provider<ConsentDatabase> consentDbProvider,
      Provider<AccountApi> accountApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.consentDbProvider = consentDbProvider;
    this.accountApiProvider = accountApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.loggerProvider = loggerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ConsentRepository get() {
    // Each call resolves all five providers afresh, left to right, so a ConsentRepository shares a
    // database or manager with other objects only if those bindings are scoped.
    return provideConsentRepository(
        module,
        consentDbProvider.get(),
        accountApiProvider.get(),
        profileManagerProvider.get(),
        loggerProvider.get(),
        networkManagerProvider.get());
  }

  public static ProfileModule_ProvideConsentRepositoryFactory create(
      ProfileModule module,
      Provider<ConsentDatabase> consentDbProvider,
      Provider<AccountApi> accountApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new ProfileModule_ProvideConsentRepositoryFactory(
        module,
        consentDbProvider,
        accountApiProvider,
        profileManagerProvider,
        loggerProvider,
        networkManagerProvider);
  }

  /**
   * Static entry used by get() and by callers that already hold the five dependencies; it applies
   * the same null check.
   */
  public static ConsentRepository provideConsentRepository(
      ProfileModule instance,
      ConsentDatabase consentDb,
      AccountApi accountApi,
      ProfileManager profileManager,
      Logger log,
      NetworkManager networkManager) {
    return Preconditions.checkNotNull(
        instance.provideConsentRepository(
            consentDb, accountApi, profileManager, log, networkManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
