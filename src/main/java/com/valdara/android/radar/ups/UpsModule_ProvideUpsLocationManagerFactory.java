/*
 * Supplies UpsLocationManager instances by taking an UpsAccountManager from its provider on each
 * get call and passing it to UpsModule.provideUpsLocationManager; the static helper checks the
 * result for null.
 */
package com.valdara.android.radar.ups;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpsModule_ProvideUpsLocationManagerFactory implements Factory<UpsLocationManager> {
  private final UpsModule module;

  private final Provider<UpsAccountManager> upsAccountManagerProvider;

  public UpsModule_ProvideUpsLocationManagerFactory(UpsModule module, Provider<UpsAccountManager> upsAccountManagerProvider) {
    this.module = module;
    this.upsAccountManagerProvider = upsAccountManagerProvider;
  }

  @Override
  public UpsLocationManager get() {
    // The provider is asked afresh on every call; whether it returns a shared account manager
    // depends on the provider, not on this factory.
    return provideUpsLocationManager(module, upsAccountManagerProvider.get());
  }

  public static UpsModule_ProvideUpsLocationManagerFactory create(UpsModule module, Provider<UpsAccountManager> upsAccountManagerProvider) {
    return new UpsModule_ProvideUpsLocationManagerFactory(module, upsAccountManagerProvider);
  }

  public static UpsLocationManager provideUpsLocationManager(UpsModule instance, UpsAccountManager upsAccountManager) {
    return Preconditions.checkNotNull(instance.provideUpsLocationManager(upsAccountManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
