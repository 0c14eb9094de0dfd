/*
 * Wraps a WeatherForecastDataManager as an RxJava Action1 that takes a List and hands it, with the
 * held manager, to the static _lambda$doUpdateData$1.
 */
package com.valdara.android.radar.data.datamanager;

import java.util.List;

import rx.functions.Action1;

public final class _$$Lambda$WeatherForecastDataManager$wodyVhtsa75JgavDIRWgKZj6fv8 implements Action1 {
    private final WeatherForecastDataManager manager;

    public _$$Lambda$WeatherForecastDataManager$wodyVhtsa75JgavDIRWgKZj6fv8(WeatherForecastDataManager weatherForecastDataManager) {
        this.manager = weatherForecastDataManager;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Only the List type is checked by this cast; its elements are not checked until the
        // receiving method reads them.
        WeatherForecastDataManager._lambda$doUpdateData$1(this.manager, (List) obj);
    }
}
