/*
 * Dagger factory that supplies a ConsentDatabase by delegating to the ConsentModule it holds, and
 * rejects a null result with a NullPointerException.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.consent.ConsentDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsentModule_ProvideConsentDbFactory implements Factory<ConsentDatabase> {
  private final ConsentModule module;

  public ConsentModule_ProvideConsentDbFactory(ConsentModule module) {
    this.module = module;
  }

  @Override
  public ConsentDatabase get() {
    return provideConsentDb(module);
  }

  public static ConsentModule_ProvideConsentDbFactory create(ConsentModule module) {
    return new ConsentModule_ProvideConsentDbFactory(module);
  }

  /**
   * Shared by get() and by callers that already hold a module; a null from the module fails here
   * rather than later where the database is used.
   */
  public static ConsentDatabase provideConsentDb(ConsentModule instance) {
    return Preconditions.checkNotNull(
        instance.provideConsentDb(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
