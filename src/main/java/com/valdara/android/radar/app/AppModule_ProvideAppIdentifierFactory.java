/*
 * Hands out the APP_IDENTIFIER string from AppModule through the Factory interface; get and the
 * static proxy share one path, so the null check applies to both.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation for {@link AppModule#provideAppIdentifier()}.
 */
public final class AppModule_ProvideAppIdentifierFactory implements Factory<String> {
    private final AppModule module;

    public AppModule_ProvideAppIdentifierFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideAppIdentifier(module);
    }

    public static AppModule_ProvideAppIdentifierFactory create(AppModule module) {
        return new AppModule_ProvideAppIdentifierFactory(module);
    }

    /** Proxies {@link AppModule#provideAppIdentifier()}. */
    public static String provideAppIdentifier(AppModule instance) {
        // A null appIdentifier from the Builder makes this throw NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(
                instance.provideAppIdentifier(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
