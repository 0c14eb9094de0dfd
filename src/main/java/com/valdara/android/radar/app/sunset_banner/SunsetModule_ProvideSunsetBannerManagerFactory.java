/*
 * Supplies a SunsetBannerManager to the dependency graph. Each get() call pulls a Context and an
 * AppSettingsHolder from their providers and passes them to SunsetModule's provide method, and a
 * null result is rejected. The static create and provideSunsetBannerManager methods let callers
 * build the factory, or run the provide step directly with dependencies they already hold.
 */
package com.valdara.android.radar.app.sunset_banner;

import android.content.Context;

import com.valdara.android.radar.app.settings.AppSettingsHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SunsetModule_ProvideSunsetBannerManagerFactory implements Factory<SunsetBannerManager> {
    private final SunsetModule module;

    private final Provider<Context> contextProvider;

    private final Provider<AppSettingsHolder> appSettingsHolderProvider;

    public SunsetModule_ProvideSunsetBannerManagerFactory(SunsetModule module, Provider<Context> contextProvider, Provider<AppSettingsHolder> appSettingsHolderProvider) {  
        this.module = module;
        this.contextProvider = contextProvider;
        this.appSettingsHolderProvider = appSettingsHolderProvider;
    }

    @Override
    public SunsetBannerManager get() {  
        // Both providers are queried on every call, so this factory caches nothing itself; any
        // reuse of one manager depends on how the factory is wrapped.
        return provideSunsetBannerManager(module, contextProvider.get(), appSettingsHolderProvider.get());
    }

    public static SunsetModule_ProvideSunsetBannerManagerFactory create(SunsetModule module, Provider<Context> contextProvider, Provider<AppSettingsHolder> appSettingsHolderProvider) {  
        return new SunsetModule_ProvideSunsetBannerManagerFactory(module, contextProvider, appSettingsHolderProvider);
    }

    public static SunsetBannerManager provideSunsetBannerManager(SunsetModule instance, Context context, AppSettingsHolder appSettingsHolder) {  
        // A null from the module method becomes a NullPointerException carrying this message, so
        // null never reaches an injection site.
        return Preconditions.checkNotNull(instance.provideSunsetBannerManager(context, appSettingsHolder),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
