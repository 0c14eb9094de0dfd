/*
 * Dagger factory that supplies AdFactualDataManager by calling the module's provider method. get()
 * delegates to the static helper. That helper rejects a null result by throwing with a message.
 * This class caches nothing, so each get() reaches the module again.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideAdFactualDataManagerFactory
        implements Factory<AdFactualDataManager> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideAdFactualDataManagerFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public AdFactualDataManager get() {
        return provideAdFactualDataManager(module);
    }

    public static AppDataManagerModule_ProvideAdFactualDataManagerFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideAdFactualDataManagerFactory(module);
    }

    /**
     * Static form lets generated component code call the module directly without creating a
     * factory.
     */
    public static AdFactualDataManager provideAdFactualDataManager(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAdFactualDataManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
