/*
 * Dagger factory for UnitsSettingsScreenPresenter. The module instance passed at creation is the
 * one whose provider method runs on every get.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsScreenModule_ProvideUnitsSettingsScreenPresenterFactory implements Factory<UnitsSettingsScreenPresenter> {
  private final SettingsScreenModule module;

  public SettingsScreenModule_ProvideUnitsSettingsScreenPresenterFactory(SettingsScreenModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public UnitsSettingsScreenPresenter get() {
    return provideUnitsSettingsScreenPresenter(module);
  }

  public static SettingsScreenModule_ProvideUnitsSettingsScreenPresenterFactory create(SettingsScreenModule module) {
    return new SettingsScreenModule_ProvideUnitsSettingsScreenPresenterFactory(module);
  }

  public static UnitsSettingsScreenPresenter provideUnitsSettingsScreenPresenter(SettingsScreenModule instance) {
    // The static helper lets callers get the presenter straight from a module without a factory
    // instance, and it still applies the null check.
    return Preconditions.checkNotNull(instance.provideUnitsSettingsScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
