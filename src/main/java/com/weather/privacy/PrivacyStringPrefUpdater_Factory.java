/*
 * Creates PrivacyStringPrefUpdater by constructor injection, with no module involved. get()
 * resolves a PrivacyManager, Prefs and a SchedulerProvider from their providers and passes them to
 * newInstance. The providers are only held at construction, so each get() asks every provider
 * again and builds a new updater.
 */
package com.weather.privacy;

import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyStringPrefUpdater_Factory implements Factory<PrivacyStringPrefUpdater> {
  private final Provider<PrivacyManager> privacyManagerProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  public PrivacyStringPrefUpdater_Factory(Provider<PrivacyManager> privacyManagerProvider,
      Provider<Prefs> prefsProvider, Provider<SchedulerProvider> schedulersProvider) {
    this.privacyManagerProvider = privacyManagerProvider;
    this.prefsProvider = prefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public PrivacyStringPrefUpdater get() {
    // Providers are resolved left to right: manager, then prefs, then schedulers. An exception
    // from one stops the later ones from being called.
    return newInstance(privacyManagerProvider.get(), prefsProvider.get(), schedulersProvider.get());
  }

  public static PrivacyStringPrefUpdater_Factory create(
      Provider<PrivacyManager> privacyManagerProvider, Provider<Prefs> prefsProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    return new PrivacyStringPrefUpdater_Factory(privacyManagerProvider, prefsProvider, schedulersProvider);
  }

  public static PrivacyStringPrefUpdater newInstance(PrivacyManager privacyManager, Prefs prefs,
      SchedulerProvider schedulers) {
    return new PrivacyStringPrefUpdater(privacyManager, prefs, schedulers);
  }
}
