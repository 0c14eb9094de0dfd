/*
 * Supplies a PrivacySnapshot by resolving a PrivacySnapshotScheduler and letting the module turn
 * it into a value. The scheduler provider is stored untouched at construction, so nothing is
 * scheduled or fetched until get() is called. A companion factory in this package takes the same
 * scheduler type to produce an Observable of snapshots.
 */
package com.weather.privacy;

import com.weather.privacy.manager.PrivacySnapshot;
import com.weather.privacy.manager.PrivacySnapshotScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PrivacySnapshot$privacy_kit_releaseFactory implements Factory<PrivacySnapshot> {
  private final PrivacyKitModule module;

  private final Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider;

  public PrivacyKitModule_PrivacySnapshot$privacy_kit_releaseFactory(PrivacyKitModule module,
      Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    this.module = module;
    this.snapshotSchedulerProvider = snapshotSchedulerProvider;
  }

  @Override
  public PrivacySnapshot get() {
    return privacySnapshot$privacy_kit_release(module, snapshotSchedulerProvider.get());
  }

  public static PrivacyKitModule_PrivacySnapshot$privacy_kit_releaseFactory create(
      PrivacyKitModule module, Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    return new PrivacyKitModule_PrivacySnapshot$privacy_kit_releaseFactory(module, snapshotSchedulerProvider);
  }

  public static PrivacySnapshot privacySnapshot$privacy_kit_release(PrivacyKitModule instance,
      PrivacySnapshotScheduler snapshotScheduler) {
    // A null snapshot throws NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.privacySnapshot$privacy_kit_release(snapshotScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
