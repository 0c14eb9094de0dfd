/*
 * Dagger factory for GpsManager. get() goes through a static helper. The helper asks the module,
 * which returns the GpsManager held by the LocationManager, and passes it through checkNotNull so
 * a missing manager fails with a message.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.GpsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideGpsManagerFactory implements Factory<GpsManager> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideGpsManagerFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public GpsManager get() {
        return provideGpsManager(module);
    }

    public static AppDataManagerModule_ProvideGpsManagerFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideGpsManagerFactory(module);
    }

    /**
     * Returns the LocationManager's own GpsManager, so every consumer shares that object.
     */
    public static GpsManager provideGpsManager(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideGpsManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
