/*
 * Dagger factory for SettingsPresenter that calls the module's provider method on each get and
 * rejects a null result.
 */
package com.valdara.android.radar.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsScreenModule_ProvideSettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsScreenModule module;

  public SettingsScreenModule_ProvideSettingsPresenterFactory(SettingsScreenModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public SettingsPresenter get() {
    return provideSettingsPresenter(module);
  }

  public static SettingsScreenModule_ProvideSettingsPresenterFactory create(SettingsScreenModule module) {
    return new SettingsScreenModule_ProvideSettingsPresenterFactory(module);
  }

  public static SettingsPresenter provideSettingsPresenter(SettingsScreenModule instance) {
    // Each call builds a new SettingsPresenter through the module, since the module method itself
    // uses new.
    return Preconditions.checkNotNull(instance.provideSettingsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
