/*
 * Supplies StatusChecker.LocationStatusChecker instances for Dagger by resolving an Android
 * Context from the stored Provider and passing it to the checker's constructor.
 */
package com.weather.privacy.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusChecker_LocationStatusChecker_Factory implements Factory<StatusChecker.LocationStatusChecker> {
  private final Provider<Context> contextProvider;

  public StatusChecker_LocationStatusChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StatusChecker.LocationStatusChecker get() {
    // The Context is fetched on every get(), so each new checker receives whatever Context the
    // binding returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static StatusChecker_LocationStatusChecker_Factory create(
      Provider<Context> contextProvider) {
    return new StatusChecker_LocationStatusChecker_Factory(contextProvider);
  }

  public static StatusChecker.LocationStatusChecker newInstance(Context context) {
    return new StatusChecker.LocationStatusChecker(context);
  }
}
