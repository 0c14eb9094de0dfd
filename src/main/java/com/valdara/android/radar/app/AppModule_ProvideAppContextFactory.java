/*
 * Supplies AppModule's Android Context to Dagger: get passes the stored module to the static
 * provideAppContext, which calls the module and rejects null.
 */
package com.valdara.android.radar.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {

    private final AppModule module;

    public AppModule_ProvideAppContextFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideAppContextFactory create(AppModule module) {

        return new AppModule_ProvideAppContextFactory(module);
    }

    public static Context provideAppContext(AppModule instance) {

        // A null from the module raises NullPointerException with this message, so no caller
        // receives a null Context.
        return Preconditions.checkNotNull(instance.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {

        return provideAppContext(module);
    }
}
