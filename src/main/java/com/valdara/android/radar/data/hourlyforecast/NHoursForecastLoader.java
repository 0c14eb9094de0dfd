/*
 * Loads an NHoursForecast through AbstractLoader; inject hands this loader back to the supplied
 * injector, which gives it its forecast request observable.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.valdara.android.radar.data.AbstractLoader;

public class NHoursForecastLoader extends AbstractLoader<NHoursForecast, NHoursForecastInjector> {

    public NHoursForecastLoader(NHoursForecastInjector injector) {
        super(injector);
    }

    @Override
    protected void inject(NHoursForecastInjector injector) {
        injector.inject(this);
    }
}
