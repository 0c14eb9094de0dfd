/*
 * Dagger factory for LocationGeoCodeManager. Each get() calls the static helper. The helper
 * invokes the module's provider method, which constructs a new manager, and throws with a message
 * if the result is null. The class itself caches nothing.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideLocationGeoCodeManagerFactory
        implements Factory<LocationGeoCodeManager> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideLocationGeoCodeManagerFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public LocationGeoCodeManager get() {
        return provideLocationGeoCodeManager(module);
    }

    public static AppDataManagerModule_ProvideLocationGeoCodeManagerFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideLocationGeoCodeManagerFactory(module);
    }

    /**
     * Static so generated code can call the module directly and still get the null check.
     */
    public static LocationGeoCodeManager provideLocationGeoCodeManager(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLocationGeoCodeManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
