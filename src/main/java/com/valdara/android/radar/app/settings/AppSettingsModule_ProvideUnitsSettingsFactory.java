/*
 * Dagger factory for UnitsSettings. get() takes the RadarApp from its provider and passes it to
 * the module's package-visible provideUnitsSettings through a static helper that null-checks the
 * result.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.RadarApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingsModule_ProvideUnitsSettingsFactory implements Factory<UnitsSettings> {
  private final AppSettingsModule module;

  private final Provider<RadarApp> appProvider;

  public AppSettingsModule_ProvideUnitsSettingsFactory(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public UnitsSettings get() {
    // The provider is asked for the app on every get().
    return provideUnitsSettings(module, appProvider.get());
  }

  public static AppSettingsModule_ProvideUnitsSettingsFactory create(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    return new AppSettingsModule_ProvideUnitsSettingsFactory(module, appProvider);
  }

  public static UnitsSettings provideUnitsSettings(AppSettingsModule instance, RadarApp app) {
    // A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUnitsSettings(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
