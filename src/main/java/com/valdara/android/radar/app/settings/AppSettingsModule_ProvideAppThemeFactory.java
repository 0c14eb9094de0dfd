/*
 * Dagger factory for AppThemeSettings. On each get() it takes the RadarApp from its provider and
 * delegates to the module's provideAppTheme.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.RadarApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingsModule_ProvideAppThemeFactory implements Factory<AppThemeSettings> {
  private final AppSettingsModule module;

  private final Provider<RadarApp> appProvider;

  public AppSettingsModule_ProvideAppThemeFactory(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppThemeSettings get() {
    return provideAppTheme(module, appProvider.get());
  }

  /**
   * Mirrors the constructor and leaves the module and provider unresolved.
   */
  public static AppSettingsModule_ProvideAppThemeFactory create(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    return new AppSettingsModule_ProvideAppThemeFactory(module, appProvider);
  }

  public static AppThemeSettings provideAppTheme(AppSettingsModule instance, RadarApp app) {
    // A null from the module method raises NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideAppTheme(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
