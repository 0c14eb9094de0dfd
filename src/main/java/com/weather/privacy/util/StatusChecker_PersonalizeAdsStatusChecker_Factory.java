/*
 * Supplies StatusChecker.PersonalizeAdsStatusChecker instances for Dagger. get() resolves an
 * Android Context, and newInstance() passes it to the constructor.
 */
package com.weather.privacy.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusChecker_PersonalizeAdsStatusChecker_Factory implements Factory<StatusChecker.PersonalizeAdsStatusChecker> {
  private final Provider<Context> contextProvider;

  public StatusChecker_PersonalizeAdsStatusChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StatusChecker.PersonalizeAdsStatusChecker get() {
    // No instance is cached: each call resolves the Context again and returns a new checker.
    return newInstance(contextProvider.get());
  }

  public static StatusChecker_PersonalizeAdsStatusChecker_Factory create(
      Provider<Context> contextProvider) {
    return new StatusChecker_PersonalizeAdsStatusChecker_Factory(contextProvider);
  }

  /**
   * Usable directly when a Context is already at hand, bypassing the Provider.
   */
  public static StatusChecker.PersonalizeAdsStatusChecker newInstance(Context context) {
    return new StatusChecker.PersonalizeAdsStatusChecker(context);
  }
}
