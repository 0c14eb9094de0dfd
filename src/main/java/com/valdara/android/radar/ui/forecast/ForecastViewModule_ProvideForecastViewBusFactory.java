/*
 * Produces the forecast-screen EventBus by delegating to provideForecastViewBus on the stored
 * module. get() and the static method share one path, so each call builds a new bus through the
 * module's builder. A null from the module throws NullPointerException with the fixed message
 * rather than reaching the injected field.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class ForecastViewModule_ProvideForecastViewBusFactory implements Factory<EventBus> {
    private final ForecastViewModule module;

    public ForecastViewModule_ProvideForecastViewBusFactory(
            ForecastViewModule module) {
        this.module = module;
    }

    @Override
    public EventBus get() {
        return provideForecastViewBus(module);
    }

    public static ForecastViewModule_ProvideForecastViewBusFactory create(ForecastViewModule module) {
        return new ForecastViewModule_ProvideForecastViewBusFactory(module);
    }

    public static EventBus provideForecastViewBus(ForecastViewModule module) {
        return Preconditions.checkNotNull(
                module.provideForecastViewBus(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
