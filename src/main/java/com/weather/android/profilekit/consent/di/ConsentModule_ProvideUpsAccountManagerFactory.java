/*
 * Dagger factory that supplies a LiteUpsAccountManager by asking the held ConsentModule each time
 * get() is called; nothing is cached here.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.ups.LiteUpsAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsentModule_ProvideUpsAccountManagerFactory
    implements Factory<LiteUpsAccountManager> {
  private final ConsentModule module;

  public ConsentModule_ProvideUpsAccountManagerFactory(ConsentModule module) {
    this.module = module;
  }

  @Override
  public LiteUpsAccountManager get() {
    return provideUpsAccountManager(module);
  }

  public static ConsentModule_ProvideUpsAccountManagerFactory create(ConsentModule module) {
    return new ConsentModule_ProvideUpsAccountManagerFactory(module);
  }

  /**
   * The null check turns a null from the module into an immediate NullPointerException that
   * carries the message below.
   */
  public static LiteUpsAccountManager provideUpsAccountManager(ConsentModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUpsAccountManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
