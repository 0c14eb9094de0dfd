/*
 * Dagger factory for the APP location's LocationInfoSwitcher, the binding named
 * "AppLocationSwitcher". get() delegates to a static method. That method calls the module and
 * passes the switcher through checkNotNull. Nothing is stored apart from the module reference.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.location.LocationInfoSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideAppLocationInfoSwitcherFactory
        implements Factory<LocationInfoSwitcher> {
    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideAppLocationInfoSwitcherFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public LocationInfoSwitcher get() {
        return provideAppLocationInfoSwitcher(module);
    }

    public static AppDataManagerModule_ProvideAppLocationInfoSwitcherFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideAppLocationInfoSwitcherFactory(module);
    }

    /**
     * The module reaches the switcher through LocationManager's feature provider. A null there
     * becomes an exception carrying the message below.
     */
    public static LocationInfoSwitcher provideAppLocationInfoSwitcher(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAppLocationInfoSwitcher(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
