/*
 * Dagger factory for SunsetBannerSettings. get() resolves the RadarApp and calls the module's
 * provideSunsetBannerSettings. Unlike the other settings bindings, that method passes no file
 * name, only the app.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.RadarApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingsModule_ProvideSunsetBannerSettingsFactory implements Factory<SunsetBannerSettings> {
  private final AppSettingsModule module;

  private final Provider<RadarApp> appProvider;

  public AppSettingsModule_ProvideSunsetBannerSettingsFactory(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SunsetBannerSettings get() {
    // The provider is resolved on each call, so the factory holds no app instance of its own.
    return provideSunsetBannerSettings(module, appProvider.get());
  }

  public static AppSettingsModule_ProvideSunsetBannerSettingsFactory create(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    return new AppSettingsModule_ProvideSunsetBannerSettingsFactory(module, appProvider);
  }

  public static SunsetBannerSettings provideSunsetBannerSettings(AppSettingsModule instance,
      RadarApp app) {
    // A null from the module is rejected here with NullPointerException rather than injected.
    return Preconditions.checkNotNull(instance.provideSunsetBannerSettings(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
