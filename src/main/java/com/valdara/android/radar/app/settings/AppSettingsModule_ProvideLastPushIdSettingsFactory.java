/*
 * Dagger factory for LastPushIdSettings. get() takes the RadarApp from its provider and passes it
 * to the module's provideLastPushIdSettings through a static helper that null-checks the result.
 */
package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.RadarApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingsModule_ProvideLastPushIdSettingsFactory implements Factory<LastPushIdSettings> {
  private final AppSettingsModule module;

  private final Provider<RadarApp> appProvider;

  public AppSettingsModule_ProvideLastPushIdSettingsFactory(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LastPushIdSettings get() {
    // The provider is called anew on every get(), and no result is cached here.
    return provideLastPushIdSettings(module, appProvider.get());
  }

  public static AppSettingsModule_ProvideLastPushIdSettingsFactory create(AppSettingsModule module,
      Provider<RadarApp> appProvider) {
    return new AppSettingsModule_ProvideLastPushIdSettingsFactory(module, appProvider);
  }

  public static LastPushIdSettings provideLastPushIdSettings(AppSettingsModule instance,
      RadarApp app) {
    // A null result throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideLastPushIdSettings(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
