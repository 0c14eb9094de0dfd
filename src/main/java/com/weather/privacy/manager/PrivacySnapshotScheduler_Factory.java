/*
 * Supplies PrivacySnapshotScheduler instances for Dagger. get() resolves the snapshot factory and
 * scheduler provider on each call. It hands the Date Provider over unresolved, so the scheduler
 * itself decides when to read a date. create() builds the factory, and newInstance() calls the
 * constructor.
 */
package com.weather.privacy.manager;

import com.weather.privacy.util.SchedulerProvider;

import dagger.internal.Factory;

import java.util.Date;

import javax.inject.Provider;

public final class PrivacySnapshotScheduler_Factory implements Factory<PrivacySnapshotScheduler> {
  private final Provider<PrivacySnapshotFactory> factoryProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<Date> dateProvider;

  public PrivacySnapshotScheduler_Factory(Provider<PrivacySnapshotFactory> factoryProvider,
      Provider<SchedulerProvider> schedulersProvider, Provider<Date> dateProvider) {
    this.factoryProvider = factoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.dateProvider = dateProvider;
  }

  @Override
  public PrivacySnapshotScheduler get() {
    // Each call yields a new scheduler; the Date Provider is not resolved here, so no date is
    // fixed when the scheduler is built.
    return newInstance(factoryProvider.get(), schedulersProvider.get(), dateProvider);
  }

  public static PrivacySnapshotScheduler_Factory create(
      Provider<PrivacySnapshotFactory> factoryProvider,
      Provider<SchedulerProvider> schedulersProvider, Provider<Date> dateProvider) {
    return new PrivacySnapshotScheduler_Factory(factoryProvider, schedulersProvider, dateProvider);
  }

  public static PrivacySnapshotScheduler newInstance(PrivacySnapshotFactory factory,
      SchedulerProvider schedulers, Provider<Date> dateProvider) {
    return new PrivacySnapshotScheduler(factory, schedulers, dateProvider);
  }
}
