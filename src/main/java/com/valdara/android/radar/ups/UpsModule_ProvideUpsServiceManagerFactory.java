/*
 * Supplies UpsServiceManager instances by reading a Context and an UpsAccountManager from their
 * providers and handing both to UpsModule.provideUpsServiceManager. Dependencies are fetched
 * inside get rather than in the constructor, so the providers are only asked when a manager is
 * actually requested.
 */
package com.valdara.android.radar.ups;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpsModule_ProvideUpsServiceManagerFactory implements Factory<UpsServiceManager> {
  private final UpsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpsAccountManager> upsAccountManagerProvider;

  public UpsModule_ProvideUpsServiceManagerFactory(UpsModule module, Provider<Context> contextProvider, Provider<UpsAccountManager> upsAccountManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.upsAccountManagerProvider = upsAccountManagerProvider;
  }

  @Override
  public UpsServiceManager get() {
    return provideUpsServiceManager(module, contextProvider.get(), upsAccountManagerProvider.get());
  }

  public static UpsModule_ProvideUpsServiceManagerFactory create(UpsModule module, Provider<Context> contextProvider, Provider<UpsAccountManager> upsAccountManagerProvider) {
    return new UpsModule_ProvideUpsServiceManagerFactory(module, contextProvider, upsAccountManagerProvider);
  }

  /**
   * Static entry point that bypasses the providers; a null return from the module becomes a
   * NullPointerException with the message below.
   */
  public static UpsServiceManager provideUpsServiceManager(UpsModule instance, Context appContext, UpsAccountManager upsAccountManager) {
    return Preconditions.checkNotNull(instance.provideUpsServiceManager(appContext, upsAccountManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
