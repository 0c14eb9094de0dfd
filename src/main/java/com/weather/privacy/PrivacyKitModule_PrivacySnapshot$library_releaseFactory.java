/*
 * Produces a PrivacySnapshot by passing a PrivacySnapshotScheduler to
 * PrivacyKitModule.privacySnapshot$library_release. The scheduler Provider is read on every get,
 * so the snapshot comes from whatever the module derives from the scheduler at that call, not from
 * a value fixed when the factory was made.
 */
package com.weather.privacy;

import com.weather.privacy.manager.PrivacySnapshot;
import com.weather.privacy.manager.PrivacySnapshotScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyKitModule_PrivacySnapshot$library_releaseFactory implements Factory<PrivacySnapshot> {
  private final PrivacyKitModule module;

  /**
   * Has the same type as the Provider taken by the observable snapshot factory.
   */
  private final Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider;

  public PrivacyKitModule_PrivacySnapshot$library_releaseFactory(PrivacyKitModule module, Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    this.module = module;
    this.snapshotSchedulerProvider = snapshotSchedulerProvider;
  }

  @Override
  public PrivacySnapshot get() {
    // Two calls to get may yield different snapshots if the module computes one per call, because
    // the factory does not keep the first.
    return Preconditions.checkNotNull(module.privacySnapshot$library_release(snapshotSchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PrivacySnapshot$library_releaseFactory create(PrivacyKitModule module, Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    return new PrivacyKitModule_PrivacySnapshot$library_releaseFactory(module, snapshotSchedulerProvider);
  }

  public static PrivacySnapshot proxyPrivacySnapshot$library_release(PrivacyKitModule instance, PrivacySnapshotScheduler snapshotScheduler) {
    return Preconditions.checkNotNull(instance.privacySnapshot$library_release(snapshotScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
