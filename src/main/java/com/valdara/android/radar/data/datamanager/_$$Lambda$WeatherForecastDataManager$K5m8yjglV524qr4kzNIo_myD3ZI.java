/*
 * Combines one NHoursForecast and one NDaysForecast into a single result through
 * WeatherForecastDataManager._lambda$doUpdateData$0, packaged as RxJava's two-argument Func2.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.forecast.NDaysForecast;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecast;

import rx.functions.Func2;

public final class _$$Lambda$WeatherForecastDataManager$K5m8yjglV524qr4kzNIo_myD3ZI implements Func2 {
    private final WeatherForecastDataManager manager;

    public _$$Lambda$WeatherForecastDataManager$K5m8yjglV524qr4kzNIo_myD3ZI(WeatherForecastDataManager weatherForecastDataManager) {
        this.manager = weatherForecastDataManager;
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        // The argument order is fixed: the first must be the hourly forecast and the second the
        // daily one, and a swapped pair throws ClassCastException.
        return WeatherForecastDataManager._lambda$doUpdateData$0(this.manager, (NHoursForecast) obj, (NDaysForecast) obj2);
    }
}
