/*
 * Wraps a WeatherForecastDataManager as an RxJava Action1 over a Throwable, the shape of an error
 * callback, forwarding each one to _lambda$doUpdateData$2 with that manager.
 */
package com.valdara.android.radar.data.datamanager;

import rx.functions.Action1;

public final class _$$Lambda$WeatherForecastDataManager$knPE0WMDfeYYtuziyIbPPl32bpY implements Action1 {
    private final WeatherForecastDataManager manager;

    public _$$Lambda$WeatherForecastDataManager$knPE0WMDfeYYtuziyIbPPl32bpY(WeatherForecastDataManager weatherForecastDataManager) {
        this.manager = weatherForecastDataManager;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // The manager passed is the one fixed at construction, never changed afterwards.
        WeatherForecastDataManager._lambda$doUpdateData$2(this.manager, (Throwable) obj);
    }
}
