/*
 * Loads an NDaysForecast; its inject hook hands the loader to the given component, which supplies
 * the request's forecast Observable.
 */
package com.valdara.android.radar.data.forecast;

import com.valdara.android.radar.data.AbstractLoader;

public class NDaysForecastLoader extends AbstractLoader<NDaysForecast, NDaysForecastInjector> {


    public NDaysForecastLoader(NDaysForecastInjector componentsInjector) {
      super(componentsInjector);
    }

    @Override
    protected void inject(NDaysForecastInjector injector) {
       injector.inject(this);
    }
}
