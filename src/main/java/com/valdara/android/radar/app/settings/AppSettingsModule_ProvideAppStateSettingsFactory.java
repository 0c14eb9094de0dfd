/*
 * Dagger factory for AppStateSettings. get() resolves the RadarApp from its provider and passes it
 * to the module's provideAppStateSettings, which opens the settings under the interface's
 * file-name constant. The static helper checks the result for null so an injection site never
 * receives one.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.RadarApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingsModule_ProvideAppStateSettingsFactory implements Factory<AppStateSettings> {
  private final AppSettingsModule module;

  private final Provider<RadarApp> appProvider;

  public AppSettingsModule_ProvideAppStateSettingsFactory(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppStateSettings get() {
    // The app provider is consulted on every call, not at construction.
    return provideAppStateSettings(module, appProvider.get());
  }

  public static AppSettingsModule_ProvideAppStateSettingsFactory create(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    return new AppSettingsModule_ProvideAppStateSettingsFactory(module, appProvider);
  }

  public static AppStateSettings provideAppStateSettings(AppSettingsModule instance, RadarApp app) {
    return Preconditions.checkNotNull(instance.provideAppStateSettings(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
