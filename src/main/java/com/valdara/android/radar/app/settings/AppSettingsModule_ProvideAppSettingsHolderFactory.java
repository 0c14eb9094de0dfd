/*
 * Dagger factory for AppSettingsHolder. get() calls the module's provideAppSettingsHolder and
 * throws NullPointerException if that returns null. No providers are needed, because the holder
 * fills its own fields when built.
 */
package com.valdara.android.radar.app.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppSettingsModule_ProvideAppSettingsHolderFactory implements Factory<AppSettingsHolder> {
  private final AppSettingsModule module;

  public AppSettingsModule_ProvideAppSettingsHolderFactory(AppSettingsModule module) {
    this.module = module;
  }

  @Override
  public AppSettingsHolder get() {
    // Each get() calls the module again, so this factory by itself does not reuse a holder.
    return provideAppSettingsHolder(module);
  }

  public static AppSettingsModule_ProvideAppSettingsHolderFactory create(AppSettingsModule module) {
    return new AppSettingsModule_ProvideAppSettingsHolderFactory(module);
  }

  public static AppSettingsHolder provideAppSettingsHolder(AppSettingsModule instance) {
    return Preconditions.checkNotNull(instance.provideAppSettingsHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
