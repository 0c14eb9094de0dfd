/*
 * Builds ClientPackageInfoProvider objects for Dagger. Each get call asks the held Provider for a
 * Context and passes it to newInstance, so every call yields a new ClientPackageInfoProvider.
 */
package com.weather.privacy.version;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientPackageInfoProvider_Factory implements Factory<ClientPackageInfoProvider> {
  private final Provider<Context> contextProvider;

  public ClientPackageInfoProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClientPackageInfoProvider get() {
    return newInstance(contextProvider.get());
  }

  /**
   * create only wraps the given Provider; no Context is requested until get runs.
   */
  public static ClientPackageInfoProvider_Factory create(Provider<Context> contextProvider) {
    return new ClientPackageInfoProvider_Factory(contextProvider);
  }

  public static ClientPackageInfoProvider newInstance(Context context) {
    return new ClientPackageInfoProvider(context);
  }
}
