/*
 * Loads a FifteenMinute result through AbstractLoader; inject passes this loader to the
 * FifteenMinuteInjector, which sets its request Observable.
 */
package com.valdara.android.radar.data.fifteenminute;

import com.valdara.android.radar.data.AbstractLoader;

public class FifteenMinuteLoader extends AbstractLoader<FifteenMinute, FifteenMinuteInjector> {

    public FifteenMinuteLoader(FifteenMinuteInjector dataInjector) {
        super(dataInjector);
    }

    @Override
    protected void inject(FifteenMinuteInjector injector) {
        injector.inject(this);
    }

}
