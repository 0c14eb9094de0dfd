/*
 * Dagger factory for LocationFeatureProvider. get() forwards to a static helper. The helper calls
 * the module, which hands back the LocationManager's feature provider rather than creating one,
 * and null-checks it. Only the module reference is stored.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.LocationFeatureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideLocationFeatureProviderFactory
        implements Factory<LocationFeatureProvider> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideLocationFeatureProviderFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public LocationFeatureProvider get() {
        return provideLocationFeatureProvider(module);
    }

    public static AppDataManagerModule_ProvideLocationFeatureProviderFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideLocationFeatureProviderFactory(module);
    }

    /**
     * The feature provider returned here is the same one the module uses to reach the APP switcher
     * and data holder.
     */
    public static LocationFeatureProvider provideLocationFeatureProvider(
            AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLocationFeatureProvider(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
