/*
 * Dagger factory that assembles a ChangeQueue from four dependencies: the consent database,
 * profile manager, logger and network manager. Construction only stores the providers; each get()
 * resolves all four and passes them to ProfileModule.provideChangeQueue, then rejects a null
 * result. The create method and the constructor are interchangeable.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.consent.ConsentDatabase;
import com.weather.android.profilekit.consent.api.NetworkManager;
import com.weather.android.profilekit.consent.queue.ChangeQueue;
import com.weather.android.profilekit.logging.Logger;
import com.weather.android.profilekit.profile.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideChangeQueueFactory implements Factory<ChangeQueue> {
  private final ProfileModule module;

  /**
   * Providers are stored rather than instances, so the dependencies are resolved only when a queue
   * is requested.
   */
  private final Provider<ConsentDatabase> consentDbProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public ProfileModule_ProvideChangeQueueFactory(
      ProfileModule module,
      Provider<ConsentDatabase> consentDbProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.consentDbProvider = consentDbProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.loggerProvider = loggerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ChangeQueue get() {
    // Arguments evaluate left to right, so the database is resolved first and the network manager
    // last; an exception from any provider stops the call before the module is reached.
    return provideChangeQueue(
        module,
        consentDbProvider.get(),
        profileManagerProvider.get(),
        loggerProvider.get(),
        networkManagerProvider.get());
  }

  public static ProfileModule_ProvideChangeQueueFactory create(
      ProfileModule module,
      Provider<ConsentDatabase> consentDbProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new ProfileModule_ProvideChangeQueueFactory(
        module,
        consentDbProvider,
        profileManagerProvider,
        loggerProvider,
        networkManagerProvider);
  }

  /**
   * The module call takes its arguments in the order consentDb, profileManager, log,
   * networkManager; a null from the module raises NullPointerException with the message below.
   */
  public static ChangeQueue provideChangeQueue(
      ProfileModule instance,
      ConsentDatabase consentDb,
      ProfileManager profileManager,
      Logger log,
      NetworkManager networkManager) {
    return Preconditions.checkNotNull(
        instance.provideChangeQueue(consentDb, profileManager, log, networkManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
