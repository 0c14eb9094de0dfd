/*
 * Dagger factory for AppDataManagerProvider. get() calls the static helper. The helper invokes the
 * module, which returns a new provider each call, and checks it for null. The factory keeps only
 * the module, so any reuse comes from scoping applied elsewhere in the graph.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideDataManagerProviderFactory
        implements Factory<AppDataManagerProvider> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideDataManagerProviderFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public AppDataManagerProvider get() {
        return provideDataManagerProvider(module);
    }

    public static AppDataManagerModule_ProvideDataManagerProviderFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideDataManagerProviderFactory(module);
    }

    /**
     * Throws with the given message if the module ever returns null, since the binding is
     * non-nullable.
     */
    public static AppDataManagerProvider provideDataManagerProvider(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideDataManagerProvider(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
