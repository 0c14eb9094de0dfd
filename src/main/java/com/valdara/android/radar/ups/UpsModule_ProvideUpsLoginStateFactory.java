/*
 * Supplies UpsLoginState instances by passing the Context from its provider to
 * UpsModule.provideUpsLoginState on every get call. The static provideUpsLoginState helper can
 * also be called directly, and it throws a NullPointerException if the module returns null,
 * because that provider method is not declared nullable.
 */
package com.valdara.android.radar.ups;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpsModule_ProvideUpsLoginStateFactory implements Factory<UpsLoginState> {
  private final UpsModule module;

  private final Provider<Context> contextProvider;

  public UpsModule_ProvideUpsLoginStateFactory(UpsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpsLoginState get() {
    return provideUpsLoginState(module, contextProvider.get());
  }

  public static UpsModule_ProvideUpsLoginStateFactory create(UpsModule module, Provider<Context> contextProvider) {
    return new UpsModule_ProvideUpsLoginStateFactory(module, contextProvider);
  }

  public static UpsLoginState provideUpsLoginState(UpsModule instance, Context appContext) {
    return Preconditions.checkNotNull(instance.provideUpsLoginState(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
