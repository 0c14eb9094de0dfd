/*
 * Supplies an Observable of PrivacySnapshot, built by the module from a PrivacySnapshotScheduler
 * obtained on each get(). It shares its input type with the single-snapshot factory in this
 * package, so both can draw on one scheduler binding. Only the Observable itself is checked for
 * null; what it emits is not inspected here.
 */
package com.weather.privacy;

import com.weather.privacy.manager.PrivacySnapshot;
import com.weather.privacy.manager.PrivacySnapshotScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Binds the parameterized type Observable<PrivacySnapshot>, so consumers must request it with that
 * exact type argument.
 */
public final class PrivacyKitModule_PrivacySnapshotObservable$privacy_kit_releaseFactory implements Factory<Observable<PrivacySnapshot>> {
  private final PrivacyKitModule module;

  private final Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider;

  public PrivacyKitModule_PrivacySnapshotObservable$privacy_kit_releaseFactory(
      PrivacyKitModule module,
      Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    this.module = module;
    this.snapshotSchedulerProvider = snapshotSchedulerProvider;
  }

  @Override
  public Observable<PrivacySnapshot> get() {
    return privacySnapshotObservable$privacy_kit_release(module, snapshotSchedulerProvider.get());
  }

  public static PrivacyKitModule_PrivacySnapshotObservable$privacy_kit_releaseFactory create(
      PrivacyKitModule module, Provider<PrivacySnapshotScheduler> snapshotSchedulerProvider) {
    return new PrivacyKitModule_PrivacySnapshotObservable$privacy_kit_releaseFactory(module, snapshotSchedulerProvider);
  }

  public static Observable<PrivacySnapshot> privacySnapshotObservable$privacy_kit_release(
      PrivacyKitModule instance, PrivacySnapshotScheduler snapshotScheduler) {
    return Preconditions.checkNotNull(
        instance.privacySnapshotObservable$privacy_kit_release(snapshotScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
