/*
 * Builds DefaultPrivacyManager instances for Dagger from six Providers held by the factory. On
 * each get(), the scheduler, onboard controller, purpose id provider and version manager are
 * resolved on the spot. The snapshot and kit config Providers are handed over unresolved, so
 * DefaultPrivacyManager decides when, and how often, to read them. create() wraps the Providers in
 * a factory, and newInstance() is the one place the constructor is called.
 */
package com.weather.privacy.manager;

import com.weather.privacy.PrivacyKitConfig;
import com.weather.privacy.config.PurposeIdProvider;
import com.weather.privacy.version.VersionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPrivacyManager_Factory implements Factory<DefaultPrivacyManager> {
  private final Provider<PrivacySnapshot> snapshotProvider;

  private final Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider;

  private final Provider<OnboardController> onboardControllerProvider;

  private final Provider<PrivacyKitConfig> kitConfigProvider;

  private final Provider<PurposeIdProvider> purposeIdProvider;

  private final Provider<VersionManager> versionManagerProvider;

  public DefaultPrivacyManager_Factory(Provider<PrivacySnapshot> snapshotProvider,
      Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider,
      Provider<OnboardController> onboardControllerProvider,
      Provider<PrivacyKitConfig> kitConfigProvider, Provider<PurposeIdProvider> purposeIdProvider,
      Provider<VersionManager> versionManagerProvider) {
    this.snapshotProvider = snapshotProvider;
    this.snapshotSchedulerProvider = snapshotSchedulerProvider;
    this.onboardControllerProvider = onboardControllerProvider;
    this.kitConfigProvider = kitConfigProvider;
    this.purposeIdProvider = purposeIdProvider;
    this.versionManagerProvider = versionManagerProvider;
  }

  @Override
  public DefaultPrivacyManager get() {
    // Each call builds a new manager and asks the four resolved Providers again, so any sharing of
    // those objects comes from how the Providers are bound, not from this factory. The argument
    // order must match newInstance's parameters.
    return newInstance(snapshotProvider, snapshotSchedulerProvider.get(), onboardControllerProvider.get(), kitConfigProvider, purposeIdProvider.get(), versionManagerProvider.get());
  }

  public static DefaultPrivacyManager_Factory create(
      Provider<PrivacySnapshot> snapshotProvider,
      Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider,
      Provider<OnboardController> onboardControllerProvider,
      Provider<PrivacyKitConfig> kitConfigProvider, Provider<PurposeIdProvider> purposeIdProvider,
      Provider<VersionManager> versionManagerProvider) {
    return new DefaultPrivacyManager_Factory(snapshotProvider, snapshotSchedulerProvider, onboardControllerProvider, kitConfigProvider, purposeIdProvider, versionManagerProvider);
  }

  /**
   * Takes the resolved dependencies directly, so a caller that already holds the objects can build
   * a manager without wrapping them in Providers; only the snapshot and kit config stay as
   * Providers.
   */
  public static DefaultPrivacyManager newInstance(Provider<PrivacySnapshot> snapshotProvider,
      PrivacySnapshotScheduler snapshotScheduler, OnboardController onboardController,
      Provider<PrivacyKitConfig> kitConfigProvider, PurposeIdProvider purposeIdProvider,
      VersionManager versionManager) {
    return new DefaultPrivacyManager(snapshotProvider, snapshotScheduler, onboardController, kitConfigProvider, purposeIdProvider, versionManager);
  }
}
