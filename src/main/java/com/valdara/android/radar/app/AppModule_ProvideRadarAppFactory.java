/*
 * Exposes the RadarApp instance held by AppModule as a binding, asking the module each time get()
 * is called.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRadarAppFactory implements Factory<RadarApp> {
  private final AppModule module;

  public AppModule_ProvideRadarAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RadarApp get() {
    return provideRadarApp(module);
  }

  public static AppModule_ProvideRadarAppFactory create(AppModule module) {
    return new AppModule_ProvideRadarAppFactory(module);
  }

  public static RadarApp provideRadarApp(AppModule instance) {
    // Guarantees a non-null RadarApp; null from the module ends in NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideRadarApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
