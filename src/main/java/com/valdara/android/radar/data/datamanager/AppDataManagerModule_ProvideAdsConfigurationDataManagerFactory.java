/*
 * Dagger factory for AdsConfigurationDataManager. Every get() calls the module method, which
 * constructs a new manager with the configured time-to-live, and the class keeps no instance. The
 * result passes through checkNotNull, which throws with a message if the module returns null.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideAdsConfigurationDataManagerFactory
        implements Factory<AdsConfigurationDataManager> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideAdsConfigurationDataManagerFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public AdsConfigurationDataManager get() {
        return provideAdsConfigurationDataManager(module);
    }

    public static AppDataManagerModule_ProvideAdsConfigurationDataManagerFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideAdsConfigurationDataManagerFactory(module);
    }

    /**
     * Callable without a factory instance; the null check makes a broken provider fail at
     * injection rather than later.
     */
    public static AdsConfigurationDataManager provideAdsConfigurationDataManager(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAdsConfigurationDataManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
