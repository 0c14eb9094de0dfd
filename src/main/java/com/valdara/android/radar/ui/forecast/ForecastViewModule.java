/*
 * Supplies the forecast screen's own EventBus and its three presenters. Each is scoped to
 * ForecastViewScope, so one component instance hands out one of each.
 */
package com.valdara.android.radar.ui.forecast;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Module
class ForecastViewModule {

    @Provides
    @ForecastViewScope
    @Named(ForecastViewComponents.FORECAST_VIEW_BUS)
    public EventBus provideForecastViewBus() {
        // throwSubscriberException(true) makes an exception thrown inside a subscriber be rethrown
        // to the poster rather than only logged.
        return EventBus.builder()
                .throwSubscriberException(true)
                .build();
    }

    @ForecastViewScope
    @Provides
    public ForecastPresenter provideForecastPresenter() {
        return new ForecastPresenter();
    }

    @ForecastViewScope
    @Provides
    public ForecastDailyPresenter provideForecastDailyPresenter() {
        return new ForecastDailyPresenter();
    }

    @ForecastViewScope
    @Provides
    public ForecastHourlyPresenter provideForecastHourlyPresenter() {
        return new ForecastHourlyPresenter();
    }
}
