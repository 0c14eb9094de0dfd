/*
 * Dagger factory for WeatherForecastDataManager. get() calls the static helper with the stored
 * module. The module builds a manager from its Context and weather time-to-live. A null result
 * fails immediately through checkNotNull.
 */
package com.valdara.android.radar.data.datamanager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataManagerModule_ProvideForecastDayDataManagerFactory
        implements Factory<WeatherForecastDataManager> {

    private final AppDataManagerModule module;

    public AppDataManagerModule_ProvideForecastDayDataManagerFactory(AppDataManagerModule module) {
        this.module = module;
    }

    @Override
    public WeatherForecastDataManager get() {
        return provideForecastDayDataManager(module);
    }

    public static AppDataManagerModule_ProvideForecastDayDataManagerFactory create(AppDataManagerModule module) {
        return new AppDataManagerModule_ProvideForecastDayDataManagerFactory(module);
    }

    /**
     * The module method named provideForecastDayDataManager returns a WeatherForecastDataManager.
     * The factory keeps that name for the static helper.
     */
    public static WeatherForecastDataManager provideForecastDayDataManager(AppDataManagerModule instance) {
        return Preconditions.checkNotNull(instance.provideForecastDayDataManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
