/*
 * Dagger factory for MapStyleSettingsScreenPresenter that holds the module instance it delegates
 * to. Both get and the static helper end in the module's provider method.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsScreenModule_ProvideMapStyleSettingsScreenPresenterFactory implements Factory<MapStyleSettingsScreenPresenter> {
  private final SettingsScreenModule module;

  public SettingsScreenModule_ProvideMapStyleSettingsScreenPresenterFactory(SettingsScreenModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public MapStyleSettingsScreenPresenter get() {
    return provideMapStyleSettingsScreenPresenter(module);
  }

  public static SettingsScreenModule_ProvideMapStyleSettingsScreenPresenterFactory create(SettingsScreenModule module) {
    // create and the public constructor are equivalent ways to build this factory.
    return new SettingsScreenModule_ProvideMapStyleSettingsScreenPresenterFactory(module);
  }

  public static MapStyleSettingsScreenPresenter provideMapStyleSettingsScreenPresenter(SettingsScreenModule instance) {
    // A null return from the module becomes a NullPointerException carrying this message instead
    // of an injected null.
    return Preconditions.checkNotNull(instance.provideMapStyleSettingsScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
