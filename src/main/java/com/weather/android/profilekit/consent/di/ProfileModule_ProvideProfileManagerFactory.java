/*
 * Dagger factory for the ProfileManager, built from the account API, logger and network manager.
 * get() resolves the three providers in that order and passes them to
 * ProfileModule.provideProfileManager, failing with NullPointerException if the module returns
 * null.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.consent.api.AccountApi;
import com.weather.android.profilekit.consent.api.NetworkManager;
import com.weather.android.profilekit.logging.Logger;
import com.weather.android.profilekit.profile.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileManagerFactory implements Factory<ProfileManager> {
  private final ProfileModule module;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * The constructor and create only keep the providers, so one factory can serve many get() calls.
   */
  public ProfileModule_ProvideProfileManagerFactory(
      ProfileModule module,
      Provider<AccountApi> accountApiProvider,
      Provider<Logger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.accountApiProvider = accountApiProvider;
    this.loggerProvider = loggerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ProfileManager get() {
    // No result is cached here, so each call invokes the module again and asks every provider for
    // its value.
    return provideProfileManager(
        module, accountApiProvider.get(), loggerProvider.get(), networkManagerProvider.get());
  }

  public static ProfileModule_ProvideProfileManagerFactory create(
      ProfileModule module,
      Provider<AccountApi> accountApiProvider,
      Provider<Logger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new ProfileModule_ProvideProfileManagerFactory(
        module, accountApiProvider, loggerProvider, networkManagerProvider);
  }

  /**
   * Usable directly when the three dependencies are already built; the argument order matches the
   * module method.
   */
  public static ProfileManager provideProfileManager(
      ProfileModule instance, AccountApi accountApi, Logger log, NetworkManager networkManager) {
    return Preconditions.checkNotNull(
        instance.provideProfileManager(accountApi, log, networkManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
