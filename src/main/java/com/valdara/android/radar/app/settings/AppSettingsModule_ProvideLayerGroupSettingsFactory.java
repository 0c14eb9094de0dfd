/*
 * Dagger factory for CurrentAppLayerGroupSettings, which the module supplies through
 * provideLayerGroupSettings. The method name differs from the type name, so both are needed to
 * trace this binding. get() resolves the RadarApp and delegates.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.RadarApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingsModule_ProvideLayerGroupSettingsFactory implements Factory<CurrentAppLayerGroupSettings> {
  private final AppSettingsModule module;

  private final Provider<RadarApp> appProvider;

  public AppSettingsModule_ProvideLayerGroupSettingsFactory(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public CurrentAppLayerGroupSettings get() {
    // The app is fetched from its provider at each call, not when the factory is built.
    return provideLayerGroupSettings(module, appProvider.get());
  }

  public static AppSettingsModule_ProvideLayerGroupSettingsFactory create(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    return new AppSettingsModule_ProvideLayerGroupSettingsFactory(module, appProvider);
  }

  public static CurrentAppLayerGroupSettings provideLayerGroupSettings(AppSettingsModule instance,
      RadarApp app) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLayerGroupSettings(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
