/*
 * Dagger factory for the Logger: get() forwards to LogModule.provideLog and fails fast with a
 * NullPointerException if the module returns null.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.logging.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogModule_ProvideLogFactory implements Factory<Logger> {
  /**
   * Module whose provideLog method builds the logger; it is fixed at construction.
   */
  private final LogModule module;

  public LogModule_ProvideLogFactory(LogModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return provideLog(module);
  }

  public static LogModule_ProvideLogFactory create(LogModule module) {
    return new LogModule_ProvideLogFactory(module);
  }

  public static Logger provideLog(LogModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLog(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
