/*
 * Supplies UpsAccountManager instances to Dagger by reading a Context and an UpsLoginState from
 * their providers and passing them to UpsModule.provideUpsAccountManager. create is the static
 * constructor. Each get call performs one build, and this factory keeps no cached instance of its
 * own.
 */
package com.valdara.android.radar.ups;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpsModule_ProvideUpsAccountManagerFactory implements Factory<UpsAccountManager> {
  private final UpsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UpsLoginState> upsLoginStateProvider;

  public UpsModule_ProvideUpsAccountManagerFactory(UpsModule module, Provider<Context> contextProvider, Provider<UpsLoginState> upsLoginStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.upsLoginStateProvider = upsLoginStateProvider;
  }

  @Override
  public UpsAccountManager get() {
    return provideUpsAccountManager(module, contextProvider.get(), upsLoginStateProvider.get());
  }

  public static UpsModule_ProvideUpsAccountManagerFactory create(UpsModule module, Provider<Context> contextProvider, Provider<UpsLoginState> upsLoginStateProvider) {
    return new UpsModule_ProvideUpsAccountManagerFactory(module, contextProvider, upsLoginStateProvider);
  }

  /**
   * Rejects a null result from the module with a NullPointerException carrying the message below,
   * because the provider method is not marked nullable.
   */
  public static UpsAccountManager provideUpsAccountManager(UpsModule instance, Context appContext, UpsLoginState upsLoginState) {
    return Preconditions.checkNotNull(instance.provideUpsAccountManager(appContext, upsLoginState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
