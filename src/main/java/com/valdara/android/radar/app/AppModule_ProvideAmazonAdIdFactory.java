/*
 * Exposes AppModule.provideAmazonAdId as a Factory; the value is the amazonId given to the
 * Builder's ads call, read again on every get through the static proxy.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation for {@link AppModule#provideAmazonAdId()}.
 */
public final class AppModule_ProvideAmazonAdIdFactory
        implements Factory<String> {
    private final AppModule module;

    public AppModule_ProvideAmazonAdIdFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideAmazonAdId(module);
    }

    public static AppModule_ProvideAmazonAdIdFactory create(AppModule module) {
        return new AppModule_ProvideAmazonAdIdFactory(module);
    }

    /** Proxies {@link AppModule#provideAmazonAdId()}. */
    public static String provideAmazonAdId(AppModule instance) {
        // Rejects null with NullPointerException, so a module built without the ads call fails any
        // request for this key.
        return Preconditions.checkNotNull(
                instance.provideAmazonAdId(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
