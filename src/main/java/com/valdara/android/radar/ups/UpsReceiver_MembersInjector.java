/*
 * Fills UpsReceiver's package-private accountManager field with a value taken from the provider on
 * each injectMembers call. The static injectAccountManager makes the same assignment for a caller
 * that already holds a manager, and it can only do so because both classes share a package.
 */
package com.valdara.android.radar.ups;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpsReceiver_MembersInjector implements MembersInjector<UpsReceiver> {
  private final Provider<UpsAccountManager> accountManagerProvider;

  public UpsReceiver_MembersInjector(Provider<UpsAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<UpsReceiver> create(Provider<UpsAccountManager> accountManagerProvider) {
    return new UpsReceiver_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(UpsReceiver instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(UpsReceiver instance, UpsAccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
