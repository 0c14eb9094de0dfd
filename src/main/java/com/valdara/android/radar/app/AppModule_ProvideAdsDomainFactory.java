/*
 * Lets the graph obtain the ads domain from AppModule through the Factory interface; get delegates
 * to the static proxy, which can also be called directly with a module.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation for {@link AppModule#provideAdsDomain()}.
 */
public final class AppModule_ProvideAdsDomainFactory implements Factory<String> {
    private final AppModule module;

    public AppModule_ProvideAdsDomainFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideAdsDomain(module);
    }

    public static AppModule_ProvideAdsDomainFactory create(AppModule module) {
        return new AppModule_ProvideAdsDomainFactory(module);
    }

    /** Proxies {@link AppModule#provideAdsDomain()}. */
    public static String provideAdsDomain(AppModule instance) {
        // A null adsDomain from the Builder fails here with a NullPointerException instead of
        // reaching a dependent.
        return Preconditions.checkNotNull(
                instance.provideAdsDomain(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
