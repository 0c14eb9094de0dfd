/*
 * Wraps a SunForecastDataManager as an RxJava Action1 that takes each NDaysForecast and passes it,
 * together with the held manager, to the static _lambda$doUpdateData$0.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.forecast.NDaysForecast;

import rx.functions.Action1;

public final class _$$Lambda$SunForecastDataManager$Wt524m1CQRPgKYqKN2g0FeOn_6M implements Action1 {
    private final SunForecastDataManager manager;

    public _$$Lambda$SunForecastDataManager$Wt524m1CQRPgKYqKN2g0FeOn_6M(SunForecastDataManager sunForecastDataManager) {
        this.manager = sunForecastDataManager;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Any value that is not an NDaysForecast throws ClassCastException here.
        SunForecastDataManager._lambda$doUpdateData$0(this.manager, (NDaysForecast) obj);
    }
}
