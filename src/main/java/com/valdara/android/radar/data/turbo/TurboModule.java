/*
 * Dagger module holding one coordinate pair and turning it into the request Observable<Turbo>,
 * passing the service the key, language, request type and unit label bound elsewhere. The private
 * constructor means instances come only from Builder.
 */
package com.valdara.android.radar.data.turbo;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.TurboService;

import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@dagger.Module
public class TurboModule {

    private Double latitude;
    private Double longitude;

    private TurboModule(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @RequestScope
    @Provides
    Observable<Turbo> provideTurboRequestObservable(
            TurboService service,
            @Named("TwcApiKey") String key,
            @Named("TwcApiLanguage") String lang,
            @Named("RequestType") String endPointType,
            UnitsSettings units) {
        // Coordinates are joined by string concatenation, e.g. 40.5 and -3.25 give "40.5,-3.25"; a
        // null coordinate becomes the text "null" instead of failing.
        return service.loadTurbo(latitude + "," + longitude, lang, endPointType,
                key, units.getUnits().getLabel());
    }

    public static class Builder {

        private Double latitude;
        private Double longitude;

        public Builder coordinates(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public TurboModule build() {
            return new TurboModule(latitude, longitude);
        }
    }
}
