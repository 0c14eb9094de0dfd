/*
 * Dagger factory for G8AlertsDataManager. get() passes the stored module to the static helper. The
 * helper calls the module, which constructs a new manager with no arguments, and rejects null. No
 * instance is cached in this class.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideG8AlertsDataManagerFactory
        implements Factory<G8AlertsDataManager> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideG8AlertsDataManagerFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public G8AlertsDataManager get() {
        return provideG8AlertsDataManager(module);
    }

    public static AppDataManagerModule_ProvideG8AlertsDataManagerFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideG8AlertsDataManagerFactory(module);
    }

    /**
     * Null is rejected with the message below, because the provider method carries no nullable
     * annotation.
     */
    public static G8AlertsDataManager provideG8AlertsDataManager(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideG8AlertsDataManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
