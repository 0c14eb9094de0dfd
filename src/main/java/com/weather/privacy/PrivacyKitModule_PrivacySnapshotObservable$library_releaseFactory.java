/*
 * Exposes an RxJava Observable of PrivacySnapshot by passing a PrivacySnapshotScheduler to
 * PrivacyKitModule.privacySnapshotObservable$library_release. It mirrors the single-snapshot
 * factory, but it hands back a stream, so consumers subscribe for snapshots instead of reading one
 * value.
 */
package com.weather.privacy;

import com.weather.privacy.manager.PrivacySnapshot;
import com.weather.privacy.manager.PrivacySnapshotScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class PrivacyKitModule_PrivacySnapshotObservable$library_releaseFactory implements Factory<Observable<PrivacySnapshot>> {
  private final PrivacyKitModule module;

  /**
   * Read once per get, so each Observable is built against the scheduler that the Provider returns
   * at that call.
   */
  private final Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider;

  public PrivacyKitModule_PrivacySnapshotObservable$library_releaseFactory(PrivacyKitModule module, Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    this.module = module;
    this.snapshotSchedulerProvider = snapshotSchedulerProvider;
  }

  @Override
  public Observable<PrivacySnapshot> get() {
    // Only the Observable reference is null-checked; the snapshots it emits are not inspected
    // here.
    return Preconditions.checkNotNull(module.privacySnapshotObservable$library_release(snapshotSchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrivacyKitModule_PrivacySnapshotObservable$library_releaseFactory create(PrivacyKitModule module, Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    return new PrivacyKitModule_PrivacySnapshotObservable$library_releaseFactory(module, snapshotSchedulerProvider);
  }

  /**
   * Static form that takes an already resolved scheduler; no Provider is used.
   */
  public static Observable<PrivacySnapshot> proxyPrivacySnapshotObservable$library_release(PrivacyKitModule instance, PrivacySnapshotScheduler snapshotScheduler) {
    return Preconditions.checkNotNull(instance.privacySnapshotObservable$library_release(snapshotScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
