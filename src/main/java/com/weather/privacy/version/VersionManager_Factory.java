/*
 * Builds VersionManager objects for Dagger. Each get call obtains a ClientPackageInfoProvider from
 * the held Provider and hands it to newInstance, so every call constructs a new VersionManager.
 */
package com.weather.privacy.version;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionManager_Factory implements Factory<VersionManager> {
  private final Provider<ClientPackageInfoProvider> packageInfoProvider;

  public VersionManager_Factory(Provider<ClientPackageInfoProvider> packageInfoProvider) {
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public VersionManager get() {
    return newInstance(packageInfoProvider.get());
  }

  /**
   * create only stores the Provider; nothing is resolved until get is called.
   */
  public static VersionManager_Factory create(Provider<ClientPackageInfoProvider> packageInfoProvider) {
    return new VersionManager_Factory(packageInfoProvider);
  }

  public static VersionManager newInstance(ClientPackageInfoProvider packageInfoProvider) {
    return new VersionManager(packageInfoProvider);
  }
}
