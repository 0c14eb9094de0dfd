/*
 * Wraps AppModule.provideAppCacheDir as a Factory of File; it returns the module's stored File
 * each time and neither creates nor inspects the directory.
 */
package com.valdara.android.radar.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

/**
 * A {@link Factory} implementation for {@link AppModule#provideAppCacheDir()}.
 */
public final class AppModule_ProvideAppCacheDirFactory implements Factory<File> {
    private final AppModule module;

    public AppModule_ProvideAppCacheDirFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public File get() {
        return provideAppCacheDir(module);
    }

    public static AppModule_ProvideAppCacheDirFactory create(AppModule module) {
        return new AppModule_ProvideAppCacheDirFactory(module);
    }

    /** Proxies {@link AppModule#provideAppCacheDir()}. */
    public static File provideAppCacheDir(AppModule instance) {
        // Fails with NullPointerException if Builder.appCacheDir was never called or was given
        // null.
        return Preconditions.checkNotNull(
                instance.provideAppCacheDir(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
