/*
 * Adapts AppModule.provideAdsConfigName to the Factory interface, so the graph can request the ads
 * configuration name on demand. get goes through the static proxy, which calls the module each
 * time and keeps no result.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation for {@link AppModule#provideAdsConfigName()}.
 */
public final class AppModule_ProvideAdsConfigNameFactory
        implements Factory<String> {
    private final AppModule module;

    public AppModule_ProvideAdsConfigNameFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideAdsConfigName(module);
    }

    public static AppModule_ProvideAdsConfigNameFactory create(AppModule module) {
        return new AppModule_ProvideAdsConfigNameFactory(module);
    }

    /**
     * Proxies {@link AppModule#provideAdsConfigName()}.
     */
    public static String provideAdsConfigName(AppModule instance) {
        // Throws NullPointerException with this message if the Builder left adsConfigName null.
        return Preconditions.checkNotNull(
                instance.provideAdsConfigName(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
