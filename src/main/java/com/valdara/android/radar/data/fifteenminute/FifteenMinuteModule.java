/*
 * Supplies the request Observable for one location. The builder stores latitude and longitude, and
 * the provider method passes them, with the language, units label and API key, to
 * FifteenMinuteService.loadFifteenMinuteForecast.
 */
package com.valdara.android.radar.data.fifteenminute;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.FifteenMinuteService;

import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@dagger.Module
public class FifteenMinuteModule {

    private final Double latitude;

    private final Double longitude;

    private FifteenMinuteModule(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @RequestScope
    @Provides
    Observable<FifteenMinute> provideFifteenMinuteRequestObservable(FifteenMinuteService service,
            @Named("TwcApiKey") String apiKey,
            @Named("TwcApiLanguage") String language,
            UnitsSettings unitsSettings) {
        return service.loadFifteenMinuteForecast(latitude, longitude, language,
                unitsSettings.getUnits().getLabel(), apiKey);
    }

    public static class Builder {

        private Double latitude;
        private Double longitude;

        /**
         * Coordinates are boxed and not validated, and build does not require this call, so a
         * builder used without it produces a module with null latitude and longitude.
         */
        public Builder coordinates(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public FifteenMinuteModule build() {
            return new FifteenMinuteModule(latitude, longitude);
        }

    }

}
