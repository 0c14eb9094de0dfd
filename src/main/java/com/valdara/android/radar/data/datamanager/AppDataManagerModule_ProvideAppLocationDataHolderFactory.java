/*
 * Dagger factory for the APP location's CurrentLocationDataHolder. get() forwards to a static
 * helper. The helper asks the module, which walks LocationManager to the APP feature's holder. A
 * null anywhere in that result is turned into an exception with a fixed message.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.CurrentLocationDataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideAppLocationDataHolderFactory
        implements Factory<CurrentLocationDataHolder> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideAppLocationDataHolderFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public CurrentLocationDataHolder get() {
        return provideAppLocationDataHolder(module);
    }

    public static AppDataManagerModule_ProvideAppLocationDataHolderFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideAppLocationDataHolderFactory(module);
    }

    /**
     * Any null returned by the LocationManager chain surfaces here as a failure, because the
     * binding is not marked nullable.
     */
    public static CurrentLocationDataHolder provideAppLocationDataHolder(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAppLocationDataHolder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
