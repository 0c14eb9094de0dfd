/*
 * Wraps a SunForecastDataManager as an RxJava Action1 over a Throwable, matching the shape of an
 * error callback, and forwards each Throwable to _lambda$doUpdateData$1 with that manager.
 */
package com.valdara.android.radar.data.datamanager;

import rx.functions.Action1;

public final class _$$Lambda$SunForecastDataManager$0qfR8YZoRre276BfmmkvjU9siQk implements Action1 {
    private final SunForecastDataManager manager;

    public _$$Lambda$SunForecastDataManager$0qfR8YZoRre276BfmmkvjU9siQk(SunForecastDataManager sunForecastDataManager) {
        this.manager = sunForecastDataManager;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Nothing is returned, so any effect lies in the manager's static method.
        SunForecastDataManager._lambda$doUpdateData$1(this.manager, (Throwable) obj);
    }
}
